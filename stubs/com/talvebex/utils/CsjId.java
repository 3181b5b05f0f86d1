// Stand-in for the ad SDK's id holder (the ad service is not rebuilt): it only keeps the ids it is given.
package com.talvebex.utils;

public class CsjId {
    private static final CsjId INSTANCE = new CsjId();
    private String addTh, appId, appName, bannerId, newIns, splId, rewardId;
    private Class<?> main;
    private int rand;

    public static CsjId newCsjId() {
        return INSTANCE;
    }

    public void setAddTh(String addTh) { this.addTh = addTh; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setBannerId(String bannerId) { this.bannerId = bannerId; }
    public void setNewIns(String newIns) { this.newIns = newIns; }
    public String getNewIns() { return newIns; }
    public void setSplId(String splId) { this.splId = splId; }
    public void setRewardId(String rewardId) { this.rewardId = rewardId; }
    public void setMain(Class<?> main) { this.main = main; }
    public Class<?> getMain() { return main; }
    public void setRand(int rand) { this.rand = rand; }
}
