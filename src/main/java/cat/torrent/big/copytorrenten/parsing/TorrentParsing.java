/*
 * Turns torrent site HTML into models with Jsoup. getTorrentInfos reads a search results page into
 * a list of TorrentInfo, and getDownloadInfoModel reads one page into its direct and magnet links.
 * The two methods share no state.
 */
package cat.torrent.big.copytorrenten.parsing;

import cat.torrent.big.copytorrenten.cons.Const;
import cat.torrent.big.copytorrenten.model.DownLoadInfoModel;
import cat.torrent.big.copytorrenten.model.TorrentInfo;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 磁力搜索结果解析
 */
public class TorrentParsing {
    public List<TorrentInfo> getTorrentInfos(String htmlString) {
        List<TorrentInfo> torrentInfos = new ArrayList<>();
        Document doc = Jsoup.parse(htmlString);
        Elements similarfiles = doc.select("#similarfiles");
        // Matches every div under #similarfiles, plus #similarfiles itself if it is a div. The
        // first three matches are skipped, so five matches give two results.
        Elements eDiv = similarfiles.select("div");
        int divIndex = 0;
        for (Element divItem : eDiv) {
            if (divIndex > 2) {
                TorrentInfo torrentInfo = new TorrentInfo();
                int index = 0;
                // index counts only classless spans without a link, and it restarts at 0 for each
                // div.
                Elements spans = divItem.select("span");
                for (Element span : spans) {
                    Elements aEle = span.select("a");
                    if (aEle.size() > 0) {
                        // With several links the last one sets the title and URL. href is appended
                        // to Const.END_POINT.
                        for (Element item : aEle) {
                            String href = item.attr("href");
                            torrentInfo.setTitle(item.text());
                            torrentInfo.setDownLoadUrl(Const.END_POINT + href);
                        }
                    } else {
                        String className = span.className();
                        if ("".equals(className)) {
                            String spanText = span.text();
                            // Position picks the field: 0 type, 1 seeds, 2 leeches, 3 upload age
                            // ("3 days" becomes "3 days ago") and 4 size. Later spans are not
                            // stored.
                            if (index == 0) {
                                torrentInfo.setVedeoType(spanText);
                            } else if (index == 1) {
                                torrentInfo.setSeeds(spanText);
                            } else if (index == 2) {
                                torrentInfo.setLeeches(spanText);
                            } else if (index == 3) {
                                torrentInfo.setUploadDay(spanText + " ago");
                            } else if (index == 4) {
                                torrentInfo.setSize(spanText);
                            } else if (index == 5) {
                                System.out.println("");
                            } else if (index == 6) {
                                System.out.println("");
                            }
                            index++;
                        }

                    }
                }
                // Added even when no span matched, leaving its fields unset.
                torrentInfos.add(torrentInfo);
            }
            divIndex++;
        }
        return torrentInfos;
    }

    public DownLoadInfoModel getDownloadInfoModel(String htmlString) {
        Elements usites;
        DownLoadInfoModel downLoadInfoModel = null;
        try {
            usites = Jsoup.parse(htmlString).select(".usite");
            int usiteIndex = 0;
            downLoadInfoModel = new DownLoadInfoModel();
            for (Element usite : usites) {
                // attr on Elements gives the href of the first link that has one, or an empty
                // string if none does.
                String href = usite.select("a").attr("href");
                if (usiteIndex == 0) {
                    downLoadInfoModel.setFileDownLoadUrl(href);
                } else if (usiteIndex == 1) {
                    downLoadInfoModel.setMagentLink(href);
                }
                usiteIndex++;
            }
        } catch (Exception e) {

        }
        // Null only if parsing throws before the model is made. Otherwise extra .usite blocks are
        // ignored, and missing ones leave their link null.
        return downLoadInfoModel;
    }
}
