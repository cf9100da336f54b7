/*
 * Runs add, query, list and batch-delete operations on encrypted stored files through one
 * FileLoader, one at a time on a background thread. Each public method only queues its work and
 * returns. The outcome arrives through ResultCallback on the worker thread as a FileResult, where
 * code 0 means success. Files are grouped under a daid: adding encrypts every file before it
 * replaces a group. Adds and queries first call loader.init with the loader's own context and
 * openId before reading groupMap.
 */
package app.files;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Logger;
import app.fileloader.FileGroup;
import app.fileloader.FileInfo;
import app.fileloader.FileLoader;
import app.util2.FileUtils;

public class FileManager {

    /**
     * Because this is static, every FileManager shares this one worker, and all their operations
     * run strictly in submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "SSFileMgr"));

    public FileLoader loader;

    /**
     * Only openId is checked for emptiness; context and apiKey are handed to the loader as given.
     */
    public FileManager(Context context, String openId, String apiKey) {
        if (TextUtils.isEmpty(openId)) {
            throw new IllegalArgumentException("openId must not be null");
        }
        this.loader = new FileLoader(context, openId, apiKey);
    }


    public void addFiles(ProgressTracker tracker, List<FileItem> fileItems, boolean overwrite, final ResultCallback<Void> callback) {
        submit(callback, () -> doAddFiles(tracker, fileItems, overwrite, callback));
    }

    public void queryFile(String openId, String fileName, final ResultCallback<LocalFileRequest> callback) {
        submit(callback, () -> doQueryFile(openId, fileName, callback));
    }

    public void listFiles(List<String> openIds, final ResultCallback<List<FileRequest>> callback) {
        submit(callback, () -> doListFiles(callback, openIds));
    }

    public void deleteBatch(List<FileRequest> fileRequests, final ResultCallback<List<Integer>> callback) {
        submit(callback, () -> doDeleteBatch(fileRequests, callback));
    }

    /**
     * Queues the operation. One that throws, such as a lookup of a file the group does not hold,
     * answers the callback with -61200 and the exception as the reason.
     */
    private static <T> void submit(ResultCallback<T> callback, Runnable operation) {
        executor.submit(() -> {
            try {
                operation.run();
            } catch (RuntimeException e) {
                // Only RuntimeException is caught. If a callback throws one while handling a
                // result, the callback is invoked a second time with this failure.
                callback.onResult(FileResult.failureWithReason(-61200, "file operation failed", e.toString()));
            }
        });
    }

    /**
     * The group is written only when no group exists for the daid or when overwrite is set;
     * otherwise the result is -61210. The first nonzero encryptFile code stops the loop and
     * becomes the result, and the existing group is then neither deleted nor replaced.
     */
    private void doAddFiles(ProgressTracker tracker, List<FileItem> fileItems, boolean overwrite, final ResultCallback<Void> callback) {
        FileResult<Void> result = null;
        loader.init(loader.context, loader.openId);
        if (!loader.groupMap.containsKey(tracker.getDaid()) || overwrite) {
            // The old group is fetched up front so that its files are deleted only after every new
            // file has encrypted.
            FileGroup existsGroup = loader.groupMap.get(tracker.getDaid());
            FileGroup fileGroup = new FileGroup();
            fileGroup.setDaid(tracker.getDaid());
            fileGroup.setSource(tracker.getSource());
            fileGroup.setSourceData(tracker.getSourceData());
            for (int i = 0; i < fileItems.size(); i++) {
                FileItem fileItem = fileItems.get(i);
                FileRequest fileRequest = new FileRequest(tracker);
                fileRequest.setAlias(fileItem.getAlias());
                // The stored name is always the file's own name; FileItem.fileName is not used
                // here.
                fileRequest.setFileName(fileItem.getFile().getName());
                fileRequest.setTimestamp(fileItem.getTimestamp());
                fileRequest.setTitle(fileItem.getTitle());

                FileInfo fileInfo = loader.buildFileInfo(fileRequest, fileItem.getFile());
                int code = FileUtils.encryptFile(fileItem.getFile(), loader.resolveFile(fileInfo.title), loader.encodedKey);
                if (code != 0) {
                    result = FileResult.failure(code, "encrypt to dest failed");
                    break;
                }
                fileGroup.putFile(fileInfo);
            }
            // all files encrypted: drop the previous group's files and save the new group
            if (result == null) {
                if (existsGroup != null) {
                    loader.deleteFiles(existsGroup.files);
                }
                // A null from saveGroup means success; any other FileResult it returns is passed
                // to the callback as is.
                result = loader.saveGroup(fileGroup);
                if (result == null) {
                    result = FileResult.success(null);
                    Logger.debug("FileLoader", "addFiles success");
                }
            }

        } else {
            result = FileResult.failure(-61210, "fileName already exist");
        }
        callback.onResult(result);
    }

    /**
     * groupMap is keyed by daid in doAddFiles, so the openId argument is matched against daids,
     * not against loader.openId. An unknown key gives -61212.
     */
    private void doQueryFile(String openId, String fileName, ResultCallback<LocalFileRequest> callback) {
        FileResult<LocalFileRequest> fileResult;

        loader.init(loader.context, loader.openId);
        FileGroup group = loader.groupMap.get(openId);

        if (group == null) {
            fileResult = FileResult.failure(-61212, "not found");
            callback.onResult(fileResult);
            return;
        }

        FileInfo info = group.findFile(fileName);
        fileResult = loader.decryptFile(group, info);
        callback.onResult(fileResult);
    }

    private void doListFiles(final ResultCallback<List<FileRequest>> callback, List<String> openIds) {
        // Always reports success; an empty openIds list yields whatever listFiles returns for it.
        FileResult<List<FileRequest>> listResult = FileResult.success(loader.listFiles(openIds));
        callback.onResult(listResult);
    }

    /**
     * Each request is deleted independently and every code is kept in order. For example, codes 0,
     * 5, 0 give errors 1, codes [0, 5, 0] and "batch delete partial failed". All nonzero codes
     * give "all failed", and an empty list gives success with an empty list.
     */
    private void doDeleteBatch(List<FileRequest> fileRequests, ResultCallback<List<Integer>> callback) {
        List<Integer> result = new ArrayList<>();
        int errors = 0;
        for (int i = 0; i < fileRequests.size(); i++) {
            FileRequest fileRequest = fileRequests.get(i);
            int item = loader.deleteFile(fileRequest.getDaid(), fileRequest.getFileName());
            if (item != 0) {
                errors++;
            }
            result.add(item);
        }
        FileResult<List<Integer>> listResult = errors == 0 ?
                FileResult.success(result) : FileResult.partialFailure(errors, result, errors < fileRequests.size() ? "batch delete partial failed" : "batch delete all failed");
        callback.onResult(listResult);
    }
}
