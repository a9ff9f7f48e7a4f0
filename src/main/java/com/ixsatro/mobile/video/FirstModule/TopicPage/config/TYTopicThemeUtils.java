/*
 * Holds one process-wide set of topic page theme settings: color values kept as the raw strings
 * callers pass in, a source code, an id and a flag marking whether data has been loaded. Callers
 * reach the shared object through getInstance and then read or write fields through plain getters
 * and setters. Only creation of the instance is locked, so a field write on one thread is not
 * ordered against a read on another.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.config;

/**
 * @desc 专题页皮肤设置
 */
public class TYTopicThemeUtils {

    /**
     * Starts false and changes only through setDataInited, so the code that loads the colors must
     * set it.
     */
    private boolean isDataInited = false;
    //表示数据的来源
    private int from;

    private String cdBgColor;
    private String cdTextColor;
    private String individuationTabBgColor;
    private String listShowTitle;//明星球员列表，模块标题颜色
    //排行榜皮肤配置
    private String mainHeadColor;
    private String raceCardColor;
    private String routineTabBarThur;
    private String routineTabBgOne;
    private String routineTabBgTwo;
    private String setTitleBgRgb;//圆角信息栏背景色
    private String moduleTitleColor;
    /**
     * Boxed, so it stays null until setId is called, unlike from, which reads 0 by default.
     */
    private Integer id;
    //实例
    private static volatile TYTopicThemeUtils instance = null;

    //单例区域
    private TYTopicThemeUtils() {
    }

    public static TYTopicThemeUtils getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an object. The field is
        // volatile, so a thread that sees a non-null reference also sees the finished object.
        if (instance == null) {
            synchronized (TYTopicThemeUtils.class) {
                if (instance == null) {
                    instance = new TYTopicThemeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared object; passing null makes the next getInstance build a fresh one with
     * every field back at its default.
     */
    public static void setInstance(TYTopicThemeUtils instance) {
        TYTopicThemeUtils.instance = instance;
    }

    public String getModuleTitleColor() {
        return moduleTitleColor;
    }

    public void setModuleTitleColor(String moduleTitleColor) {
        this.moduleTitleColor = moduleTitleColor;
    }

    public boolean isDataInited() {
        return isDataInited;
    }

    public void setDataInited(boolean dataInited) {
        isDataInited = dataInited;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getCdBgColor() {
        return cdBgColor;
    }

    public void setCdBgColor(String cdBgColor) {
        this.cdBgColor = cdBgColor;
    }

    public String getCdTextColor() {
        return cdTextColor;
    }

    public void setCdTextColor(String cdTextColor) {
        this.cdTextColor = cdTextColor;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIndividuationTabBgColor() {
        return individuationTabBgColor;
    }

    public void setIndividuationTabBgColor(String individuationTabBgColor) {
        this.individuationTabBgColor = individuationTabBgColor;
    }

    public String getListShowTitle() {
        return listShowTitle;
    }

    public void setListShowTitle(String listShowTitle) {
        this.listShowTitle = listShowTitle;
    }

    public String getMainHeadColor() {
        return mainHeadColor;
    }

    public void setMainHeadColor(String mainHeadColor) {
        this.mainHeadColor = mainHeadColor;
    }

    public String getRaceCardColor() {
        return raceCardColor;
    }

    public void setRaceCardColor(String raceCardColor) {
        this.raceCardColor = raceCardColor;
    }

    public String getRoutineTabBarThur() {
        return routineTabBarThur;
    }

    public void setRoutineTabBarThur(String routineTabBarThur) {
        this.routineTabBarThur = routineTabBarThur;
    }

    public String getRoutineTabBgOne() {
        return routineTabBgOne;
    }

    public void setRoutineTabBgOne(String routineTabBgOne) {
        this.routineTabBgOne = routineTabBgOne;
    }

    public String getRoutineTabBgTwo() {
        return routineTabBgTwo;
    }

    public void setRoutineTabBgTwo(String routineTabBgTwo) {
        this.routineTabBgTwo = routineTabBgTwo;
    }

    public String getSetTitleBgRgb() {
        return setTitleBgRgb;
    }

    public void setSetTitleBgRgb(String setTitleBgRgb) {
        this.setTitleBgRgb = setTitleBgRgb;
    }
}
