/*
 * Holds one search-result row as seven strings, set by the parser and read back for display;
 * nothing is parsed into numbers, so seeds stay "429" and size stays "4.2 GB", and any field never
 * set reads as null.
 */
package cat.torrent.big.copytorrenten.model;

/**
 * One row of a search result page.
 */
public class TorrentInfo {
    private String title;
    /**
     * As the parsing test shows, this is END_POINT plus the row's href, which is the row's own
     * page, the page the file and magnet links are read from.
     */
    private String downLoadUrl;
    private String vedeoType;
    private String size;
    private String seeds;
    private String leeches;
    private String uploadDay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getVedeoType() {
        return vedeoType;
    }

    public void setVedeoType(String vedeoType) {
        this.vedeoType = vedeoType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSeeds() {
        return seeds;
    }

    public void setSeeds(String seeds) {
        this.seeds = seeds;
    }

    public String getLeeches() {
        return leeches;
    }

    public void setLeeches(String leeches) {
        this.leeches = leeches;
    }

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }
}
