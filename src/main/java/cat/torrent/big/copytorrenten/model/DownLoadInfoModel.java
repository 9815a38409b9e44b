/*
 * Holds the links that TorrentParsing.getDownloadInfoModel reads from a page: the first .usite
 * link is the direct URL, the second the magnet link. Either may stay null.
 */
package cat.torrent.big.copytorrenten.model;

public class DownLoadInfoModel {
    private String fileDownLoadUrl;//直接下载连接
    private String magentLink;//磁力链接

    public String getFileDownLoadUrl() {
        return fileDownLoadUrl;
    }

    public void setFileDownLoadUrl(String fileDownLoadUrl) {
        this.fileDownLoadUrl = fileDownLoadUrl;
    }

    public String getMagentLink() {
        return magentLink;
    }

    public void setMagentLink(String magentLink) {
        this.magentLink = magentLink;
    }
}
