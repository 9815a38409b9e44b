/*
 * Checks TorrentParsing on hand-written HTML: how a result page's divs and spans become
 * TorrentInfo rows, and how a row page's usite links become download info.
 */
package cat.torrent.big.copytorrenten.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cat.torrent.big.copytorrenten.cons.Const;
import cat.torrent.big.copytorrenten.model.DownLoadInfoModel;
import cat.torrent.big.copytorrenten.model.TorrentInfo;

import java.util.List;

import org.junit.Test;

public class TorrentParsingTest {

    @Test
    public void rowsSkipTheFirstThreeDivsAndReadUnclassedSpansByPosition() {
        // Of the four divs here, the outer one and the two header divs are passed over, leaving
        // one row. The first class-c span gives title and link. The unclassed spans map by
        // position to type, seeds, leeches, upload and size, with " ago" added to the upload text.
        List<TorrentInfo> rows = new TorrentParsing().getTorrentInfos("<div id=\"similarfiles\">"
                + "<div><span>Name</span></div><div><span>Type</span></div>"
                + "<div><span class=\"c\"><a href=\"/a.html\">Row A</a></span><span class=\"c\">skip</span>"
                + "<span>Video</span><span>5</span><span>2</span><span>3 days</span><span>1 GB</span></div>"
                + "</div>");

        assertEquals(1, rows.size());
        TorrentInfo row = rows.get(0);
        assertEquals("Row A", row.getTitle());
        assertEquals(Const.END_POINT + "/a.html", row.getDownLoadUrl());
        assertEquals("Video", row.getVedeoType());
        assertEquals("5", row.getSeeds());
        assertEquals("2", row.getLeeches());
        assertEquals("3 days ago", row.getUploadDay());
        assertEquals("1 GB", row.getSize());
    }

    @Test
    public void downloadInfoTakesTheFirstTwoUsiteLinksInOrder() {
        TorrentParsing parsing = new TorrentParsing();
        DownLoadInfoModel model = parsing.getDownloadInfoModel("<div class=\"usite\"><a href=\"/f.torrent\">f</a></div>"
                + "<div class=\"usite\"><a href=\"magnet:?xt=1\">m</a></div><div class=\"usite\"><a href=\"x\">x</a></div>");
        // The file link keeps its relative href, unlike a row's page link, which gets END_POINT in
        // front; the third usite link is ignored.
        assertEquals("/f.torrent", model.getFileDownLoadUrl());
        assertEquals("magnet:?xt=1", model.getMagentLink());

        model = parsing.getDownloadInfoModel("<div class=\"usite\"><a href=\"/f.torrent\">f</a></div>");
        assertEquals("/f.torrent", model.getFileDownLoadUrl());
        // With a single usite link, the magnet link stays null rather than empty.
        assertNull(model.getMagentLink());
    }
}
