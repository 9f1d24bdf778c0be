package demo;

/**
 * 游戏人物首次创建数据类
 */
public class BeanAccountCreate {
    /**
     * Gson fills this field. If it is missing from the JSON it keeps its empty-string default.
     */
    public String accountid = "";   //游戏内帐号id
}
