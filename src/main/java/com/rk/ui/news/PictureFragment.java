/*
 * Shows a pull-to-refresh list of picture groups and keeps a copy of them in the local database.
 * When the view is created, PictureLoadTask reads the cached groups or, if there are none, fetches
 * the latest page over HTTP and stores it. It then binds the list to an adapter, and if the groups
 * came from the cache it starts a network refresh. Pulling down and pulling up run
 * PictureRefreshTask, which pages with the shared topId and bottomId cursors. Tapping a row opens
 * PictureBrowseActivity with that row's values.
 */
package com.rk.ui.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.MainActivity;
import com.rk.PictureBrowseActivity;
import com.rk.R;
import com.rk.adapter.PictureGroupAdapter;
import com.rk.dao.PictureDao;
import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.data.PictureGroup;
import com.rk.data.PictureInformation;
import com.rk.util.HttpUtils;
import com.rk.util.ResponseParser;
import com.rk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片新闻内容Fragment
 *
 */
@SuppressLint("ValidFragment")
public class PictureFragment extends Fragment {

    /**
     * Hidden once the first load finishes, whether it succeeded or failed.
     */
    private ProgressBar progressBar;

    /**
     * Holds the id of the first group loaded, or after a stored "new" batch the largest stored id.
     * While it is 0, loadLatest leaves the temporaryid parameter off the request.
     */
    private long topId;
    /**
     * Holds the id of the last group in the list. loadHistory sends it as temporaryid, so it is 0
     * if nothing has been loaded yet.
     */
    private long bottomId;

    private RelativeLayout rootView;

    /**
     * Set in onCreateView. The click listeners and both async tasks read it, so none of them may
     * run before the view has been created.
     */
    MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        // Inflated without a parent, so no container layout params are applied to the root view.
        rootView = (RelativeLayout) inflater.inflate(R.layout.pic_paper_view, null);

        //绑定标题栏
        progressBar = (ProgressBar) rootView.findViewById(R.id.picture_browse_pb);
        TextView titleView = (TextView) rootView.findViewById(R.id.app_title);
        titleView.setText("图片");
        // Both title bar buttons are looked up inside the leftPicsTop view, not directly in the
        // root.
        ImageView ibNew = (ImageView) rootView.findViewById(R.id.leftPicsTop).findViewById(R.id.bNew);
        ImageView ibPersonal = (ImageView) rootView.findViewById(R.id.leftPicsTop).findViewById(R.id.bPersonal);
        ibNew.setOnClickListener(new NewClickListener(this));
        ibPersonal.setOnClickListener(new PersonalClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onViewCreated runs after onCreateView, so rootView is already set here. A fresh load
        // task starts every time the view is created.
        PullToRefreshListView listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlvPicNews);
        new PictureLoadTask(listView).execute();
    }


    /**
     * Enables both pull directions and attaches the handlers before the adapter. It touches views,
     * so it must be called on the UI thread; here it is called from onPostExecute.
     */
    public void bindList(PullToRefreshListView listView, PictureGroupAdapter adapter) {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new PictureItemClickListener());                            //设置item被点击后调用事件方法
        listView.setOnRefreshListener(new PictureRefreshListener(listView, adapter));        //listView刷新监听器
        listView.setAdapter(adapter);
    }

    /**
     * Reads the id, title and comment count back from the tapped row's TextViews rather than from
     * the adapter. The row layout must therefore contain picId, picTitle and picCommentCnt views.
     */
    class PictureItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 点击后跳转到图片浏览界面
            if (getActivity() != null) {
                String picId = ((TextView) view.findViewById(R.id.picId))
                        .getText().toString();
                String picTitle = ((TextView) view.findViewById(R.id.picTitle))
                        .getText().toString();
                String commentCount = ((TextView) view
                        .findViewById(R.id.picCommentCnt)).getText().toString();
                Intent intent = new Intent(getActivity(),
                        PictureBrowseActivity.class);
                intent.putExtra("PictureID", picId);
                intent.putExtra("PictureTitle", picTitle);
                intent.putExtra("CommentCount", commentCount);
                intent.setClass(getActivity(), PictureBrowseActivity.class);
                startActivity(intent);
                // The browse screen slides in from the right while the current screen stays still.
                getActivity().overridePendingTransition(R.anim.right_in,
                        R.anim.no_move);
            }
        }
    }

    class PictureRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView listView;
        private PictureGroupAdapter adapter;

        public PictureRefreshListener(PullToRefreshListView listView, PictureGroupAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // The last-updated label shows the current date and time in abbreviated form.
            String label = DateUtils.formatDateTime(
                    getActivity().getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // An empty adapter has no newest group to build on, so pulling down loads a history
            // page instead of "new".
            if (adapter.getCount() < 1) {
                new PictureRefreshTask(listView, adapter, "history").execute();
            } else {
                new PictureRefreshTask(listView, adapter, "new").execute();
            }
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Pulling up always requests the page that comes after bottomId.
            new PictureRefreshTask(listView, adapter, "history").execute();
        }
    }

    /**
     * loads newer ("new") or older ("history") groups on pull to refresh
     */
    class PictureRefreshTask extends AsyncTask<String, Void, List<PictureGroup>> {
        private PullToRefreshListView listView;
        private PictureGroupAdapter adapter;
        /**
         * Holds "new" or "history". In doInBackground any value other than "new" is treated as
         * history.
         */
        private String mode;

        public PictureRefreshTask(PullToRefreshListView listView, PictureGroupAdapter adapter, String mode) {
            this.listView = listView;
            this.adapter = adapter;
            this.mode = mode;
        }

        @Override
        protected List<PictureGroup> doInBackground(String... params) {
            List<PictureGroup> picGroups;
            try {
                if (mode.equals("new")) {
                    picGroups = loadLatest();
                    if (picGroups != null && picGroups.size() > 0) {
                        // Read after saveGroups, so topId holds the largest id stored, this batch
                        // included.
                        PictureDao.saveGroups(activity, picGroups, "PicNews");
                        topId = PictureDao.getMaxGroupId(activity, "PicNews");
                    }
                } else {
                    // loadHistory moves bottomId forward by itself.
                    picGroups = loadHistory();
                }
            } catch (Exception e) {
                // Network or parse failures become null, and onPostExecute reports null as a
                // network problem.
                picGroups = null;
                e.printStackTrace();
            }
            return picGroups;
        }

        @Override
        protected void onPostExecute(List<PictureGroup> result) {
            super.onPostExecute(result);
            if (result != null) {
                // An empty result only shows a message: for history it says everything is loaded,
                // and for any other mode it says more pictures are on the way.
                if (result.size() == 0) {
                    if (mode.equals("history")) {
                        ToastUtil.show(activity, "已经全部加载！");
                    } else {
                        Toast.makeText(activity, "新闻图片在路上...", Toast.LENGTH_LONG).show();
                    }
                } else {

                    if (mode.equals("new")) {
                        // A full page of 10 new groups replaces everything. The store is cut at
                        // the oldest of them and the adapter list is cleared before inserting;
                        // history then goes on from that oldest group.
                        if (result.size() == 10) {
                            PictureDao.deleteGroupsBefore(activity, "PicNews", result.get(result.size() - 1).getId());  //Keep latest 10 groups
                            adapter.getGroupList().clear();
                            bottomId = Long.parseLong(result.get(result.size() - 1).getId());
                        }
                        adapter.insertGroups(result);
                        // When the adapter holds more than 10 groups, the store is cut at the id
                        // of the tenth entry (index 9). For example, 4 new groups added to 10
                        // existing ones makes 14, and the cut uses the id at index 9. Nothing here
                        // removes entries from the adapter itself.
                        if (adapter.getGroupList().size() > 10) {
                            String newId = adapter.getGroupList().get(9).getId();
                            PictureDao.deleteGroupsBefore(activity, "PicNews", newId);  //Keep latest 10 groups
                        }
                    } else {
                        // History pages go through addGroups, while "new" pages above go through
                        // insertGroups.
                        adapter.addGroups(result);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
            // Runs on every outcome, so the pull indicator always stops.
            listView.onRefreshComplete();
        }
    }

// =============================================================Helper Method============================================================================

    /**
     * Load latest 10 groups from internet
     *
     * @return a list of picture groups
     */
    public List<PictureGroup> loadLatest() {
        // This empty list is replaced by the parse result below. If the request threw, the parse
        // still runs with response null.
        List<PictureGroup> picGroups = new ArrayList<PictureGroup>();
        String response = null;
        String url;
        try {
            // topId is 0 only before anything has been loaded. Otherwise it is appended as
            // temporaryid.
            if (topId == 0) {
                url = "http://news-cms.example/cms/api/dataservice/getdata?password=API_PASSWORD&datatype=imagegroup&columns=ID,PublishDate,OrderFlag,Images,Path,FileName,Info,Author,Title,commentcount&commentcount=true&pagesize=10&catalogid=18300&loaddetail=true&pageindex=0&flag=new";
            } else {
                url = "http://news-cms.example/cms/api/dataservice/getdata?password=API_PASSWORD&datatype=imagegroup&columns=ID,PublishDate,OrderFlag,Images,Path,FileName,Info,Author,Title,commentcount&commentcount=true&pagesize=10&catalogid=18300&loaddetail=true&pageindex=0&flag=new&temporaryid=" + topId;
            }
            // Always reached from a doInBackground path, so the request runs off the UI thread. It
            // uses getActivity(), which is null once the fragment is detached.
            response = HttpUtils.postRequest(getActivity(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        picGroups = ResponseParser.parsePictureGroups(response);
        return picGroups;
    }

    /**
     * load history 10 groups from internet
     *
     * @return list of history picture groups
     */
    public List<PictureGroup> loadHistory() {
        List<PictureGroup> picGroups = new ArrayList<PictureGroup>();
        String response;
        try {
            // bottomId is sent even when it is still 0.
            String url = "http://news-cms.example/cms/api/dataservice/getdata?password=API_PASSWORD&datatype=imagegroup&columns=ID,PublishDate,OrderFlag,Images,Path,FileName,Info,Author,Title,commentcount&commentcount=true&pagesize=10&catalogid=18300&loaddetail=true&pageindex=0&flag=history&temporaryid=" + bottomId;
            response = HttpUtils.postRequest(getActivity(), url);
            picGroups = ResponseParser.parsePictureGroups(response);
            // If the result is empty, get(-1) throws; if it is null, a NullPointerException is
            // thrown. Either way the exception is caught here and bottomId is left unchanged, so
            // the next pull up sends the same cursor.
            try {
                bottomId = Long.parseLong(picGroups.get(picGroups.size() - 1).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // If the request itself throws, the initial empty list is returned. An empty list
            // reads as "all loaded" in onPostExecute rather than as a network error.
            e.printStackTrace();
        }
        return picGroups;
    }

    // ==================================================================================================================================

    /**
     * 加载图片url及数据库最新
     */
    class PictureLoadTask extends AsyncTask<String, Void, List<PictureGroup>> {
        PullToRefreshListView listView;
        /**
         * True only when the groups came from the database. showPictures then starts a "new"
         * refresh if the network is available.
         */
        private boolean fromDb;

        public PictureLoadTask(PullToRefreshListView listView) {
            this.listView = listView;
        }

        @Override
        protected List<PictureGroup> doInBackground(String... params) {
            return loadPictures(params);
        }

        @Override
        protected void onPostExecute(List<PictureGroup> results) {
            showPictures(results);
        }

        protected List<PictureGroup> loadPictures(String... params) {
            List<PictureGroup> picGroups;
            try {
                picGroups = new ArrayList<PictureGroup>();
                DataTable dataTable = PictureDao.getGroups(activity, "PicNews");
                // Each cached row becomes a group carrying its id, tid, title, publish date,
                // comment count and images string.
                int rowCount = dataTable.getRowCount();
                if (rowCount > 0) {
                    for (int i = 0; i < rowCount; i++) {
                        DataRow row = dataTable.get(i);
                        PictureGroup group = new PictureGroup();
                        PictureInformation pictureInfo;
                        long id = row.getLong("ID");
                        long tid = row.getLong("TID");
                        long commentCount = row.getLong("CommentCount");
                        String title = row.getString("Title");
                        String publishDate = row.getString("publishdate");
                        String images = row.getString("images");
                        group.setTid(tid);
                        // The id is stored as a string and parsed back with Long.parseLong when
                        // the cursors are set.
                        group.setId(id + "");
                        group.setTitle(title);
                        group.setPublishdate(publishDate);
                        group.setCommentcount(commentCount);
                        group.setImages(images);

                        pictureInfo = new PictureInformation();
                        pictureInfo.setId(row.getString("IID"));
                        pictureInfo.setInfo(row.getString("Name"));
                        pictureInfo.setPath(row.getString("Path"));
                        pictureInfo.setFilename(row.getString("FileName"));
                        picGroups.add(group);
                    }
                    fromDb = true;
                } else {
                    // With an empty cache, the latest page is fetched and saved. A failure in
                    // either step lands in the catch below and returns null.
                    picGroups = loadLatest();
                    PictureDao.saveGroups(activity, picGroups, "PicNews");
                }
                // The cursors come from the two ends of the list. For example, a list whose first
                // id is 120 and last id is 111 gives topId 120 and bottomId 111.
                if (picGroups != null && picGroups.size() > 0) {
                    bottomId = Long.parseLong(picGroups.get(picGroups.size() - 1).getId());
                    topId = Long.parseLong(picGroups.get(0).getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
                picGroups = null;
            }
            return picGroups;
        }

        protected void showPictures(List<PictureGroup> results) {
            super.onPostExecute(results);
            if (results != null) {
                // A new adapter is built on each load and handed to bindList. The cache refresh
                // below then updates that same adapter.
                PictureGroupAdapter adapter = new PictureGroupAdapter(getActivity(), results);
                bindList(listView, adapter);
                if (fromDb) {
                    if (HttpUtils.isNetworkAvailable(activity)) {
                        new PictureRefreshTask(listView, adapter, "new").execute();        //Refresh cached data from network
                    }
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
            // The progress bar is hidden on both success and failure.
            progressBar.setVisibility(View.GONE);
        }

    }

}
