/*
 * Handles long presses on the favorites list outside edit mode by showing a two-button dialog: the
 * upper button, relabelled as delete, hands the row and its position to FavoriteDeleteListener,
 * and the lower button closes the dialog through DialogDismissListener.
 */
package com.rk;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.rk.data.DataRow;
import com.rk.util.ActivityUtils;

/**
 * 新闻长按监听，用于删除此新闻
 */
class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener
{

final CollectActivity activity;

CollectItemLongClickListener(CollectActivity activity)
{
    this.activity = activity;
}

public boolean onItemLongClick(AdapterView<?> parent, View view,
        final int position, long id)
{
    // In edit mode the press does nothing, but it is still consumed.
    if( !activity.editMode )
    {
        // 获取当前选中文章
        final DataRow tempRow = (DataRow)parent.getItemAtPosition( position );
        Dialog alertDialog = ActivityUtils.showDialog( activity,
                R.layout.dialog_two_button_vertical,
                R.style.alertdialog_style_one, 0, null );
        Button btn_delete = (Button)alertDialog
                .findViewById( R.id.btn_dialog_2v_up );
        btn_delete.setText( activity
                .getText( R.string.collect_delete_this ) );
        // The row and position are captured now because the delete runs later, only when the
        // button is clicked.
        btn_delete.setOnClickListener( new FavoriteDeleteListener( this,
                alertDialog, tempRow, position ) );

        // 添加取消事件监听
        ((Button)alertDialog.findViewById( R.id.btn_dialog_2v_down ))
                .setOnClickListener( new DialogDismissListener(this, alertDialog) );
    }
    // The long press is consumed, so the finger's release opens no item behind the dialog.
    return true;
}

}
