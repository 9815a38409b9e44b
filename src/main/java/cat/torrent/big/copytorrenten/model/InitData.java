/*
 * Plain holder of startup settings: an init URL, the current app version, whether a newer package
 * exists with its notes and URL, three ad strings and a download mode. It has no logic, and
 * nothing here fills or checks the fields.
 */
package cat.torrent.big.copytorrenten.model;

public class InitData {
    private String initUrl;
    private int appVersion;//当前app版本
    /**
     * The field keeps the is prefix while its accessors are isNewPakageVersion and
     * setNewPakageVersion. Bean-style tools therefore see a property named newPakageVersion, while
     * field-based ones see isNewPakageVersion.
     */
    private boolean isNewPakageVersion;//是否为新版本
    private String newPakageVersionMent;//新版本说明
    private String pakageUrl;//新版本地址
    private String initAd;//初始化出来的广告
    private String banAd;
    private String nativeAd;//本地广告
    /**
     * Stored as given, with no range check.
     */
    private int downType;//下载方式

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public String getInitAd() {
        return initAd;
    }

    public void setInitAd(String initAd) {
        this.initAd = initAd;
    }

    public String getBanAd() {
        return banAd;
    }

    public void setBanAd(String banAd) {
        this.banAd = banAd;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(String nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isNewPakageVersion() {
        return isNewPakageVersion;
    }

    public void setNewPakageVersion(boolean newPakageVersion) {
        isNewPakageVersion = newPakageVersion;
    }

    public String getNewPakageVersionMent() {
        return newPakageVersionMent;
    }

    public void setNewPakageVersionMent(String newPakageVersionMent) {
        this.newPakageVersionMent = newPakageVersionMent;
    }

    public String getPakageUrl() {
        return pakageUrl;
    }

    public void setPakageUrl(String pakageUrl) {
        this.pakageUrl = pakageUrl;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }
}
