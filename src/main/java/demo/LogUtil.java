/*
 * Builds analytics payloads for three report types, account creation, gameplay events and login,
 * and sends each with HttpUtil on a newly started thread. Each public log method uses Gson to
 * parse a JSON string from the game into a small bean. It merges the bean's fields with device
 * details from AndroidUtil and the current Locale and stamps a 10-digit seconds timestamp.
 * HttpUtil.getRequestData then turns the map into a request body for posting. Account and login
 * reports reuse shared static maps that are cleared on each call, while events pass through a
 * synchronized queue. logNewbieGuideAndroid feeds a native-side event back through the same
 * logEvent path.
 */
package demo;

import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LogUtil {

    /**
     * Cleared and refilled on each logLogin call, so it holds only the latest login report;
     * logAccountCreate reuses accLogValue the same way.
     */
    public static Map<String, String> loginLogValue = new HashMap<String, String>();    //登录日志上报数据
    public static Map<String, String> accLogValue = new HashMap<String, String>();   //新建角色日志上报数据

    /**
     * Each logEvent call appends one body and starts one thread that removes one body from the
     * head, so additions and removals stay balanced and bodies are taken oldest first.
     */
    public static List<String> eventLogList = Collections.synchronizedList(new ArrayList<String>());   //游戏event日志上报数据（队列）

    public static int getVersionCode() {
        int versionCode = 0;
        try {
            // Reads versionCode from the package manager through the activity held by JSBridge; if
            // the package is not found the result stays 0.
            versionCode = JSBridge.mMainActivity.getPackageManager().getPackageInfo(JSBridge.mMainActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 游戏人物首次创建事件
    public static void logAccountCreate(String json) {
        try {
            Gson gson = new Gson();
            BeanAccountCreate bean = gson.fromJson(json, BeanAccountCreate.class);

            accLogValue.clear();
            accLogValue.put("accountid", bean.accountid);  //游戏内帐号id
            accLogValue.put("account_name", AndroidUtil.getDeviceID());  //设备ID
            accLogValue.put("gps_adid", AndroidUtil.adID);  //google play id
            String macMd5 = AndroidUtil.getMacMd();
            // A null MAC hash is sent as an empty string, so the field is still present in the
            // report.
            if (macMd5 == null) {
                macMd5 = "";
            }
            accLogValue.put("mac_md5", macMd5);  //mac 地址  （android独有）
            accLogValue.put("android_id", AndroidUtil.androidID);    //android ID （android独有）
            accLogValue.put("idfa", "");    //IDFA号  (ios独有，其他平台的空）
            accLogValue.put("idfv", "");    //IDFV号  (ios独有，其他平台的空）
            accLogValue.put("cpu_type", AndroidUtil.getCpuInfo());  //cpu 类型号
            accLogValue.put("device_manufacturer", AndroidUtil.getBrand());  //设备制造商
            accLogValue.put("device_name", AndroidUtil.getDevice() + " " + AndroidUtil.getModel());  //设备型号
            accLogValue.put("hardware_name", "");  //硬件名
            accLogValue.put("device_type", AndroidUtil.deviceType);  //设备类型
            accLogValue.put("display_height", AndroidUtil.screenHeight + "");  //分辨率高度
            accLogValue.put("display_width", AndroidUtil.screenWidth + "");  //分辨率宽度
            accLogValue.put("screen_density", "");  //屏幕像素密度
            accLogValue.put("screen_format", "");  //屏幕格式
            accLogValue.put("screen_size", "");  //屏幕尺寸
            accLogValue.put("mcc", "");  //运营商代码
            accLogValue.put("mnc", "");  //运营商子代码
            accLogValue.put("network_type", AndroidUtil.networkType);  //网络类型
            accLogValue.put("country", Locale.getDefault().getCountry());  //国家代码(中国CN，美国US)
            accLogValue.put("language", Locale.getDefault().getLanguage());  //语言
            accLogValue.put("os_build", Build.VERSION.SDK_INT + "");  //os build
            accLogValue.put("os_name", "Android");  //操作系统分类（ios,android）
            accLogValue.put("os_version", AndroidUtil.getVersion());  //操作系统版本
            String time = "" + System.currentTimeMillis();
            // Dropping the last three digits of the millisecond clock gives whole seconds:
            // 1234567890123 becomes 1234567890.
            String newTime = time.substring(0, time.length() - 3);
            accLogValue.put("event_time", newTime);  //事件发生时间（时间戳，10位精确到秒)

            // The body is built on the caller's thread from the shared map before the thread
            // starts, so the worker holds only the finished string.
            final String postMsg = HttpUtil.getRequestData(accLogValue, "account_create");
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    HttpUtil.postMsg(postMsg, "account_create");
                }
            };
            new Thread(runnable).start();
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏角色行为事件（日志采集点）
     */
    public static void logEvent(String json) {
        try {
            Gson gson = new Gson();
            LogEventData bean = gson.fromJson(json, LogEventData.class);

            String postMsg;
            // Unlike the account and login reports, each event gets its own map, so concurrent
            // events share no state before they are queued.
            Map<String, String> value = new HashMap<String, String>();

            value.put("usercreatetime", bean.usercreatetime);    //角色首次创建时间
            value.put("roleid", bean.roleid);  //角色唯一id
            value.put("event", bean.event);   //事件名称
            value.put("event_desc", bean.event_desc);   //事件描述
            value.put("version_code", getVersionCode() + "");   //版本号
            value.put("deviceid", AndroidUtil.getDeviceID());  //设备ID
            value.put("gps_adid", AndroidUtil.adID);  //google play id
            value.put("android_id", AndroidUtil.androidID);    //android ID （android独有）
            value.put("idfa", "");    //IDFA号  (ios独有,其他平台的空）
            value.put("idfv", "");  //(ios独有,其他平台的空）
            value.put("country", Locale.getDefault().getCountry());  //国家代码(中国CN，美国US)
            value.put("language", Locale.getDefault().getLanguage());  //语言
            // device_name here joins brand, device and model with spaces, while the device_name in
            // logAccountCreate leaves out the brand.
            value.put("device_name", AndroidUtil.getBrand() + " " + AndroidUtil.getDevice() + " " + AndroidUtil.getModel());  //设备名称
            value.put("device_type", AndroidUtil.deviceType);  //设备类型
            value.put("os_type", "2");  //操作系统类型
            value.put("os_name", "android");  //操作系统名称（android,ios）
            value.put("os_version", AndroidUtil.getVersion());  //操作系统版本
            value.put("cpu_type", AndroidUtil.getCpuInfo());  //cpu 类型号
            value.put("availablemomery", "");     //可用内存
            value.put("availabledisk", "");     //可用磁盘

            String time = "" + System.currentTimeMillis();
            value.put("event_time", time.substring(0, time.length() - 3));   //事件发生时间（时间戳，10位精确到秒）

            postMsg = HttpUtil.getRequestData(value, "event");
            eventLogList.add(postMsg);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A worker that finds the queue empty sends nothing. Otherwise it posts
                    // whichever body is oldest, which need not be the one its own call added.
                    if (!eventLogList.isEmpty()) {
                        String postMsg = eventLogList.remove(0);
                        if (postMsg != null) {
                            HttpUtil.postMsg(postMsg, "event");
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }

    //玩家上线日志
    public static void logLogin(String json) {
        try {
            Gson gson = new Gson();
            BeanLogin bean = gson.fromJson(json, BeanLogin.class);

            loginLogValue.clear();
            loginLogValue.put("roleid", bean.roleid);   //角色ID
            loginLogValue.put("zoneid", "0");   //区域ID
            loginLogValue.put("usercreatetime", bean.usercreatetime);  //角色首次创建时间
            loginLogValue.put("level", bean.level);   //游戏登陆等级
            loginLogValue.put("activedays", bean.activedays);     //游戏活跃天数
            loginLogValue.put("device", AndroidUtil.getBrand() + " " + AndroidUtil.getDevice() + " " + AndroidUtil.getModel());  //设备名称
            loginLogValue.put("deviceid", AndroidUtil.getDeviceID());  // 设备唯一标识
            loginLogValue.put("os_type", "2");  //操作系统类型
            // Zone, channel, sex and VIP level are fixed values rather than taken from the parsed
            // bean.
            loginLogValue.put("channel", "and_usa");  //渠道
            loginLogValue.put("createrole_country", Locale.getDefault().getCountry());   //国家（中国CN，美国US）
            loginLogValue.put("sex", "0");   //性别
            loginLogValue.put("vip_level", "0");   //VIP等级
            loginLogValue.put("curdiamond", bean.curdiamond);  //账户当前钻石
            loginLogValue.put("reconn", bean.reconn);
            loginLogValue.put("os_language", Locale.getDefault().getLanguage());  //系统语言
            loginLogValue.put("client_language", "en");  //客户端显示语言

            loginLogValue.put("client_cpu", AndroidUtil.getCpuInfo());  //cpu型号
            // Memory is read through the activity held by JSBridge, so mMainActivity must be set
            // before a login is logged.
            loginLogValue.put("client_memory", AndroidUtil.getMemory(JSBridge.mMainActivity));  //内存
            loginLogValue.put("client_ver", getVersionCode() + "");  //客户端版本号

            String time = "" + System.currentTimeMillis();
            String newTime = time.substring(0, time.length() - 3);
            loginLogValue.put("event_time", newTime);  //事件发生时间（时间戳，10位精确到秒）

            final String postMsg = HttpUtil.getRequestData(loginLogValue, "login");
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    HttpUtil.postMsg(postMsg, "login");
                }
            };
            new Thread(runnable).start();
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only event and event_desc are set; the other LogEventData fields keep their empty-string
     * defaults. The bean is serialised to JSON and parsed again by logEvent, which queues it and
     * posts it on its own thread. JSBridge.bgColor (102) and MainActivity.onInitEngineOver (201)
     * each start this call from a worker thread.
     */
    public static void logNewbieGuideAndroid(String event_desc){
        LogEventData bean = new LogEventData();
        bean.event = "newbie_guide";
        bean.event_desc = event_desc;
        LogUtil.logEvent(new Gson().toJson(bean));
    }
}
