package demo;

/**
 * 玩家上线数据类
 */
public class BeanLogin {
    /**
     * Gson fills these fields. Any field missing from the JSON keeps its empty-string default.
     */
    public String roleid = "";  //角色ID
    public String usercreatetime = "";  //角色首次创建时间
    public String level = "";   //游戏登陆等级
    public String activedays = "";  //游戏活跃天数
    public String curdiamond = "";  //账户当前钻石
    public String reconn = "";
}
