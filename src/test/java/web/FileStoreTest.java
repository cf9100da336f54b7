/*
 * Runs a VDI page through Robolectric against the mall server and follows its downloads into the
 * per-user file store and the file manager screen. The first test downloads two files and reads
 * them back through new FileManager instances. It then opens the manager from the page, previews a
 * picture and a text file, and deletes one. The second test checks the codes a bad or failed
 * download reports, that nothing is stored, and how the manager opens read-only or without extras.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensavex.R;
import com.rensavex.common.ui.PinchImageView;
import com.rensavex.fm.FileManagerActivity;
import com.rensavex.vdi.VdiActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.files.FileManager;
import app.files.FileRequest;
import app.files.FileResult;
import app.files.LocalFileRequest;
import app.preview.FilePreviewFragment;
import app.ui.ConfirmDialogFragment;

/**
 * The file store: the files a VDI page downloads are stored encrypted per user by FileManager and
 * FileLoader; the page opens FileManagerActivity, which lists, shows (FilePreviewFragment) and
 * deletes them.
 */
public class FileStoreTest extends WebCase {

    /**
     * Builds the JSON argument of startDownload, beside the session's daId and login token. Each
     * name becomes a URL on the session's base URL under /decs/download, with the name URL-encoded
     * in UTF-8, paired by position with the plain name in fileNames; commas go only between
     * entries. For names a and b: urls [base/decs/download?name=a, base/decs/download?name=b],
     * fileNames [a, b].
     */
    private static String download(JsonObject config, String... names) {
        StringBuilder urls = new StringBuilder();
        StringBuilder files = new StringBuilder();
        for (String name : names) {
            urls.append(urls.length() == 0 ? "" : ",").append('"').append(config.get("baseUrl").getAsString())
                    .append("/decs/download?name=").append(java.net.URLEncoder.encode(name, StandardCharsets.UTF_8)).append('"');
            files.append(files.length() == 0 ? "" : ",").append('"').append(name).append('"');
        }
        return "{\"daId\":\"" + config.get("daId").getAsString() + "\",\"loginToken\":\"" + config.get("loginToken").getAsString()
                + "\",\"urls\":[" + urls + "],\"fileNames\":[" + files + "],\"channel\":\"app\"}";
    }

    /**
     * The files stored for openId, as a new FileManager reads them.
     */
    private List<FileRequest> stored(String openId) {
        // The list comes back through a callback, so the main looper is pumped until the callback
        // has set the result; a new manager is used so the list is what storage holds.
        AtomicReference<FileResult<List<FileRequest>>> result = new AtomicReference<>();
        new FileManager(context, openId, null).listFiles(null, result::set);
        pump(() -> result.get() != null);
        return result.get().getData();
    }

    @Test
    public void downloadsOfAVdiPageAreStoredListedShownAndDeleted() throws Exception {
        VdiActivity vdi = startVdi().get();
        VdiPage page = vdiPage(vdi);
        JsonObject config = vdiLogin(page);
        String openId = lastSession().get("openId").getAsString();

        // The call answers 0 at once; completion comes later as an onDownloadFinished event, which
        // carries the session's daId.
        assertEquals(0, page.call("startDownload", download(config, "办理回执.png", "提取明细.txt")).getInt("code"));
        page.pump(() -> page.event("onDownloadFinished") != null);
        JSONObject finished = page.event("onDownloadFinished");
        assertEquals(0, finished.getInt("code"));
        assertEquals("ok", finished.getString("msg"));
        assertEquals(config.get("daId").getAsString(), finished.getString("daId"));
        assertEquals(2, lastSession().getAsJsonArray("downloads").size());

        // stored, encrypted, under the user's open id and the session's daId
        List<FileRequest> stored = stored(openId);
        assertEquals(2, stored.size());
        assertEquals(config.get("daId").getAsString(), stored.get(0).getDaid());
        // The stored order is not relied on; the text file is picked by its extension.
        FileRequest text = stored.get(0).getFileName().endsWith(".txt") ? stored.get(0) : stored.get(1);
        assertTrue(text.getAlias().startsWith(config.get("siteDsp").getAsString() + "_"));
        // files of one download get names of their own, not only other extensions
        String first = stored.get(0).getAlias(), second = stored.get(1).getAlias();
        assertNotEquals(first.substring(0, first.lastIndexOf('.')), second.substring(0, second.lastIndexOf('.')));
        AtomicReference<FileResult<LocalFileRequest>> local = new AtomicReference<>();
        // Querying by daId and file name hands back a local file whose contents read back as the
        // downloaded text.
        new FileManager(context, openId, null).queryFile(text.getDaid(), text.getFileName(), local::set);
        pump(() -> local.get() != null);
        assertTrue(new String(Files.readAllBytes(local.get().getData().getFile().toPath()), StandardCharsets.UTF_8)
                .contains("提取金额：12000.00"));
        // a file the group does not hold is reported, not left without an answer
        AtomicReference<FileResult<LocalFileRequest>> missing = new AtomicReference<>();
        new FileManager(context, openId, null).queryFile(text.getDaid(), "gone.txt", missing::set);
        pump(() -> missing.get() != null);
        assertFalse(missing.get().isSuccess());

        // the page opens the file manager on its session's files
        assertEquals(0, page.call("openFileManager", "{\"daIdList\":[\"" + config.get("daId").getAsString() + "\"],\"readMode\":false}").getInt("code"));
        Intent open = started(vdi);
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, open).setup().get();
        ListView list = manager.listView;
        // The adapter fills after the files are read, so the test pumps until both are there;
        // populateItems then lays out the rows so getChildAt returns them.
        pump(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        assertEquals(manager.files.get(0).getAlias(), ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // a picture shows in the page; a text file offers another app
        int picture = manager.files.get(0).getFileName().endsWith(".png") ? 0 : 1;
        // The picture's position is found by extension; position and id passed to the click are
        // the same index.
        list.performItemClick(list.getChildAt(picture), picture, picture);
        FilePreviewFragment preview = preview(manager);
        // The picture is shown in a PinchImageView, and the title is the alias without its
        // extension.
        assertTrue(preview.binding.filePreviewContainer.getChildAt(0) instanceof PinchImageView);
        String alias = manager.files.get(picture).getAlias();
        assertEquals(alias.substring(0, alias.lastIndexOf('.')), preview.binding.title.getText().toString());
        manager.getSupportFragmentManager().popBackStackImmediate();
        list.performItemClick(list.getChildAt(1 - picture), 1 - picture, 1 - picture);
        preview = preview(manager);
        // For the text file, the other-app button starts a view intent typed text/plain, and share
        // sends the file as a content URI under the app's file provider authority.
        preview.thirdAppViews.button.performClick();
        Intent view = started(manager);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        preview.binding.btnShare.performClick();
        Intent share = started(manager);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.wellafen.mall.ssbs_file_provider",
                ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        manager.getSupportFragmentManager().popBackStackImmediate();

        // a long press deletes the file, once confirmed
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(picture), picture, picture);
        // The long press opens a confirm dialog tagged deleteFile; the test pumps until it is
        // attached and its left button, the delete choice, exists.
        ConfirmDialogFragment[] dialog = new ConfirmDialogFragment[1];
        pump(() -> (dialog[0] = (ConfirmDialogFragment) manager.getSupportFragmentManager().findFragmentByTag("deleteFile")) != null
                && dialog[0].leftButton != null);
        ConfirmDialogFragment confirm = dialog[0];
        assertEquals("删除", confirm.leftButton.getText().toString());
        confirm.leftButton.performClick();
        // The list falls to the text file alone, and a new manager also finds one file, so the
        // delete reached storage.
        pump(() -> list.getAdapter().getCount() == 1);
        assertTrue(manager.files.get(0).getFileName().endsWith(".txt"));
        assertEquals(1, stored(openId).size());
    }

    /**
     * Waits until a preview fragment sits in the container and is resumed, so the checks touch
     * only a shown preview.
     */
    private static FilePreviewFragment preview(FileManagerActivity manager) {
        FilePreviewFragment[] shown = new FilePreviewFragment[1];
        pump(() -> (shown[0] = (FilePreviewFragment) manager.getSupportFragmentManager().findFragmentById(R.id.container)) != null
                && shown[0].isResumed());
        return shown[0];
    }

    @Test
    public void failedDownloadsReachThePageAndStoreNothing() throws Exception {
        VdiActivity vdi = startVdi().get();
        VdiPage page = vdiPage(vdi);
        JsonObject config = vdiLogin(page);

        // the urls and file names must pair up
        assertEquals(-61303, page.call("startDownload", "{\"daId\":\"x\",\"urls\":[\"a\"],\"fileNames\":[]}").getInt("code"));
        // a file the site does not have
        assertEquals(0, page.call("startDownload", download(config, "不存在.pdf")).getInt("code"));
        // The mismatched lists are refused with -61303 in the call's own reply. A missing file is
        // accepted with 0, then reported through the event with -61404, its message and the daId,
        // and nothing is stored for the user.
        page.pump(() -> page.event("onDownloadFinished") != null);
        assertEquals(-61404, page.event("onDownloadFinished").getInt("code"));
        assertEquals("文件不存在", page.event("onDownloadFinished").getString("msg"));
        assertEquals(config.get("daId").getAsString(), page.event("onDownloadFinished").getString("daId"));
        assertTrue(stored(lastSession().get("openId").getAsString()).isEmpty());

        // read-only: the files are shown, not deleted; without an owner the manager does not open
        page.call("openFileManager", "{\"readMode\":true}");
        // With readMode true and no daId list, the manager has no long-press handler and shows its
        // empty view.
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, started(vdi)).setup().get();
        assertEquals(null, manager.listView.getOnItemLongClickListener());
        assertEquals(View.VISIBLE, manager.emptyView.getVisibility());
        // A manager started from an intent without extras finishes at once, while the read-only
        // one stays open.
        FileManagerActivity invalid = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(context, FileManagerActivity.class)).setup().get();
        assertTrue(invalid.isFinishing());
        assertFalse(manager.isFinishing());
    }
}
