/*
 * Shares one WebView text size across every bound WebSettings using java.util.Observable.
 * bindSettings registers one observer per WebSettings, setTextSize stores the size in a static
 * field, and notifyTextSizeChanged pushes that size to all registered observers. A size set
 * without a later notify reaches no view.
 */
package com.rk;

import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * WebView文字大小设置管理器
 */
public class TextSizeManager extends Observable
{

//==========
// 静态属性
//==========

private static TextSizeManager instance;

/**
 * Because this field is static, every observer reads the same size; it starts at NORMAL until set.
 */
private static WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;

//==========

// WebSettings与Observer映射
private HashMap<WebSettings, SettingsObserver> settingsObservers = new HashMap<WebSettings, SettingsObserver>();

/** 构造函数 */
private TextSizeManager()
{
}

/**
 * 获取单例
 */
static TextSizeManager getInstance()
{
    if ( instance == null )
    {
        instance = new TextSizeManager();
    }
    return instance;
}

/**
 * 将给定的WebSettings与一个Observer绑定在一起
 * 如果给定的WebSettings已经与Observer绑定在一起，则此方法会清除原有的Observer，然后创建新的Observer和WebSettings绑定
 *
 * @param boundSettings 要与新Observer绑定的WebSettings
 * @return 新设置的与boundSettings相绑定的Observer
 */
public SettingsObserver bindSettings(WebSettings boundSettings)
{
    // 如果给定的WebSettings已经与Observer绑定在一起，则清除原有的Observer
    SettingsObserver originalObserver = settingsObservers.get( boundSettings );
    // Rebinding the same WebSettings replaces its old observer, so one notification updates each
    // WebSettings only once.
    if ( originalObserver != null )
    {
        super.deleteObserver( originalObserver );
    }
    // 创建新的Observer和WebSettings绑定
    SettingsObserver newSettingsObserver = new SettingsObserver( boundSettings );
    settingsObservers.put( boundSettings, newSettingsObserver );
    super.addObserver( newSettingsObserver );
    return newSettingsObserver;
}

/**
 * 通知WebView文字大小改变
 */
void notifyTextSizeChanged()
{
    // Observable.notifyObservers does nothing unless setChanged was called first, and it clears
    // that flag afterwards.
    super.setChanged();
    super.notifyObservers();
}

/**
 * 设置所有观察者共用的文字大小，在下次通知时生效
 */
public static void setTextSize(WebSettings.TextSize newTextSize)
{
    TextSizeManager.textSize = newTextSize;
}

//================================================================================

//        内部类 SettingsObserver

//================================================================================

/**
 * WebView文字大小的观察者，与一个WebSettings相绑定
 * 收到通知时将当前文字大小应用到所绑定的WebSettings
 */
static class SettingsObserver implements Observer
{
    private WebSettings settings;

    SettingsObserver(WebSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // The static size is read at notification time, so the value set last before the notify is
        // the one applied.
        settings.setTextSize( TextSizeManager.textSize );
    }
}

}
