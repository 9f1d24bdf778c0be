package demo;

/**
 * 游戏 event 数据类
 */
public class LogEventData {
    /**
     * Gson fills these fields. Any field missing from the JSON keeps its empty-string default.
     */
    public String usercreatetime = "";//角色首次创建时间
    public String roleid = "";  //角色唯一id
    public String event = "";   //事件名称
    public String event_desc = ""; //事件描述
}
