package com.rensavex.fm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.FileManagerParam;
import com.rensavex.R;
import com.rensavex.vdi.FileManagerRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics2.AnalyticsEvents;
import app.core.BaseActivity;
import app.core.Logger;
import app.files.FileManager;
import app.files.FileRequest;
import app.files.LocalFileRequest;
import app.preview.FilePreviewFragment;
import app.ui.ConfirmDialogFragment;
import app.ui.ToastUtil;
import app.util2.DisplayUtils;
import app.util2.FileUtils;

/**
 * Lists the files the VDI page downloaded into the encrypted file store (extra "param", a
 * FileManagerRequest): all of them, or those of the requested daIds. A tap decrypts the file and
 * shows it in a FilePreviewFragment; outside read-only mode a long press deletes it after asking.
 */
public class FileManagerActivity extends BaseActivity {
    private static final String TAG = "FileManagerActivity";

    public FileManagerRequest request;
    public FileManager fileManager;
    public final List<FileRequest> files = new ArrayList<>();
    public FileAdapter adapter;
    public ListView listView;
    public TextView emptyView;

    @Override
    public void setupViews() {
        setContentView(R.layout.ss_activity_file_manager);
        listView = (ListView) findViewById(R.id.fileList);
        emptyView = (TextView) findViewById(R.id.empty);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        setTitle(R.string.ss_file_manager_title);

        request = getIntent().getParcelableExtra("param");
        FileManagerParam param = request == null ? null : request.param;
        if (param == null || TextUtils.isEmpty(param.getPath())) {
            Logger.error(TAG, "invalid param");
            ToastUtil.showToast(this, "invalid param");
            finish();
            return;
        }
        fileManager = new FileManager(this, param.getPath(), param.getName());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFile(files.get(position));
            }
        });
        if (!request.selected) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    confirmDelete(files.get(position));
                    return true;
                }
            });
        }
        loadFiles();
    }

    /**
     * Reads the list from the file store and shows it, newest first.
     */
    public void loadFiles() {
        fileManager.listFiles(request.paths, result -> runOnUiThread(() -> {
            files.clear();
            if (result.isSuccess() && result.getData() != null) {
                files.addAll(result.getData());
            }
            adapter.notifyDataSetChanged();
        }));
    }

    /**
     * Decrypts the file and shows it in a preview page on top of the list.
     */
    public void openFile(final FileRequest fileRequest) {
        AnalyticsEvents.trackFileDetailClick(this, fileRequest);
        fileManager.queryFile(fileRequest.getDaid(), fileRequest.getFileName(), result -> runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (!result.isSuccess() || result.getData() == null || result.getData().getFile() == null) {
                Logger.warn(TAG, "open file failed:" + result);
                ToastUtil.showToast(this, result.getMsg());
                return;
            }
            LocalFileRequest local = result.getData();
            Bundle args = new Bundle();
            args.putString("file", local.getFile().getAbsolutePath());
            args.putString("fileName", fileRequest.getAlias());
            args.putString("daId", fileRequest.getDaid());
            FilePreviewFragment fragment = new FilePreviewFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack("preview")
                    .commitAllowingStateLoss();
        }));
    }

    /**
     * Asks before deleting one stored file, then reloads the list.
     */
    public void confirmDelete(final FileRequest fileRequest) {
        final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                getString(R.string.ss_file_delete_confirm), getString(R.string.ss_file_delete),
                getString(R.string.ss_dialog_cancel));
        dialog.setListener(new ConfirmDialogFragment.Listener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                fileManager.deleteBatch(Collections.singletonList(fileRequest), result -> runOnUiThread(() -> {
                    if (!result.isSuccess()) {
                        ToastUtil.showToast(FileManagerActivity.this, result.getMsg());
                    }
                    loadFiles();
                }));
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "deleteFile");
    }

    /**
     * One row a file: its type icon, its name and when it was saved.
     */
    public class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public FileRequest getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_item_file, parent, false);
            }
            FileRequest item = getItem(position);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView time = (TextView) view.findViewById(R.id.time);
            icon.setImageResource(FileUtils.getFileIcon(item.getAlias()));
            name.setText(item.getAlias());
            time.setText(DisplayUtils.formatTimestamp(item.getTimestamp()));
            return view;
        }
    }
}
