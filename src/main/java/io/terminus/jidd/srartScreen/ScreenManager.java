package io.terminus.jidd.srartScreen;

import java.util.Map;

/**
 * 使用该管理类配置启动页信息
 */
public class ScreenManager {
    private static ScreenManager manager;
    private ScreenManager(){}
    public static ScreenManager getInstance() {
        if (manager == null) {
            manager = new ScreenManager();
        }
        return manager;
    }
   //配置参数    @link imageID 设置启动图图片，format 从app的drawable中那图片文件，案例：R.drawable.app_screen
   //配置参数    @link force 设置用户是否必须同意隐私协议，才可以进入app，必选  true为必须同意才可进入app false为可以不同意继续使用app
    //配置参数    @link listener  监听用户的协议同意动作
    public void config(int imageID, boolean force, ScreenListener listener) {
        isForce = force;
        APP_START_IMAGE_ID = imageID;
        Screenlistener = listener;
    }
    //配置参数：文字超链接key和超链接url value eg：key: 《用户登录协议》 value：http://www.baidu.com
    public void addLinks(Map<String, String> links) {
        screenlinks = links;
    }

    //配置参数内部调用
    public static int APP_START_IMAGE_ID;
    public static boolean isForce;
    public static Map<String, String> screenlinks;
    public static ScreenListener Screenlistener;

    //用于在app开发过程中的配置参数获取
    public boolean getScreenisForce() {
        return isForce;
    }

}
