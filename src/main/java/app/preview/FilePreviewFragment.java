/*
 * Shows one local file full-screen. onCreate reads the path, display name and analytics id from
 * the arguments and derives the file and MIME types. onCreateView binds the layout into
 * PreviewViews. onViewCreated asks the previewer to render into the container and, when it
 * declines, inflates an open-in-another-app panel. One onClick serves the delete, share and
 * open-externally buttons, and both share and open use the URI from getFileUri. Analytics events
 * record whether the built-in or the external path was taken.
 */
package app.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.rensavex.R;
import com.rensavex.fm.FileType;

import java.io.File;

import app.analytics2.AnalyticsEvents;
import app.binding2.HeaderBinding;
import app.binding2.PreviewViews;
import app.util2.FileUtils;
import app.ui.ToastUtil;

public class FilePreviewFragment extends Fragment implements View.OnClickListener {
    public String fileName;
    public String mimeType;
    public File file;
    public FileType fileType;

    /**
     * Saved in onSaveInstanceState and restored in onCreate.
     */
    public Integer pageNumber = 0;
    /**
     * Must be set before onViewCreated to take effect; the default handles only images.
     */
    public FilePreviewer previewer = new DefaultFilePreviewer();
    public PreviewViews binding;
    public HeaderBinding thirdAppViews;
    public String dataAnalyticsId;

    @Override
    public void onClick(View v) {
        // The file is deleted before popBackStack() is called, and the result of delete is ignored.
        if (v == binding.btnPageOpt) {
            if (file != null) {
                file.delete();
            }
            getFragmentManager().popBackStack();
        } else if (v == binding.btnShare) {
            // Sends the file as EXTRA_STREAM, typed with the MIME type worked out in onCreate.
            Uri uri = getFileUri();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType(mimeType);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(share);
            AnalyticsEvents.trackShareFile(getContext(), dataAnalyticsId, file, mimeType, uri);
        } else if (v == thirdAppViews.button) {
            // Opens the file in any app that handles its MIME type and grants it read access to
            // the URI. startActivity throws when no activity matches; the catch shows a toast
            // saying no app can open the file and logs a failure event.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = getFileUri();
            intent.setDataAndType(uri, mimeType);
            try {
                getContext().startActivity(intent);
                AnalyticsEvents.trackFileDetailShow(getContext(), dataAnalyticsId, file, mimeType, fileName, "thirdApp", 1);
            } catch (Exception e) {
                ToastUtil.showToast(getContext(), "没有找到可打开的应用");
                AnalyticsEvents.trackFileDetailShow(getContext(), dataAnalyticsId, file, mimeType, fileName, "thirdAppFailed", -1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, pageNumber keeps its default of 0.
        if (savedInstanceState != null) {
            pageNumber = savedInstanceState.getInt("pageNumber");
        }
        Bundle args = getArguments();

        if (args != null) {
            file = new File(args.getString("file"));
            fileName = args.getString("fileName");
            dataAnalyticsId = args.getString("daId");
        }

        // file is null only when there were no arguments. The fragment then shows a toast and pops
        // itself, returning before fileType and mimeType are set.
        if (file == null) {
            ToastUtil.showToast(getContext(), "file not found");
            getFragmentManager().popBackStack();
            return;
        }

        fileType = FileUtils.getFileType(file.getName());
        mimeType = FileUtils.getMimeType(file);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ss_fragment_file_preview, container, false);
        // viewId always holds the id looked up last, so if any lookup returns null, the exception
        // below names exactly that view. The root must be a FrameLayout.
        int viewId = R.id.btnPageOpt;
        ImageView btnPageOpt = (ImageView) view.findViewById(viewId);
        if (btnPageOpt != null) {
            viewId = R.id.btnShare;
            ImageView btnShare = (ImageView) view.findViewById(viewId);
            if (btnShare != null) {
                viewId = R.id.filePreviewContainer;
                FrameLayout filePreviewContainer = (FrameLayout) view.findViewById(viewId);
                if (filePreviewContainer != null) {
                    viewId = R.id.title;
                    TextView title = (TextView) view.findViewById(viewId);
                    if (title != null) {
                        viewId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) view.findViewById(viewId);
                        if (toolbar != null) {
                            FrameLayout root = (FrameLayout) view;
                            binding = new PreviewViews(root, btnPageOpt, btnShare, filePreviewContainer, title, toolbar);
                            return root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Strips the last extension, e.g. "report.final.pdf" becomes "report.final". A name like
        // ".bashrc" becomes empty because lastIndexOf returns 0.
        binding.title.setText(fileName == null ? "" : (fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName));
        binding.btnPageOpt.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);

        // The previewer adds its own views into filePreviewContainer; false means it added nothing
        // there.
        if (!previewer.preview(getContext(), file, binding.filePreviewContainer)) {
            // no built-in previewer: offer opening the file in another app
            View thirdAppView = getLayoutInflater().inflate(R.layout.ss_file_open_third_app, null, false);

            // Uses the same lookup chain as onCreateView: viewid tracks the last id tried, for the
            // exception message.
            int viewid = R.id.icon;
            ImageView imageView = (ImageView) thirdAppView.findViewById(viewid);
            if (imageView != null) {
                viewid = R.id.open;
                Button button = (Button) thirdAppView.findViewById(viewid);
                if (button != null) {
                    viewid = R.id.title;
                    TextView label = (TextView) thirdAppView.findViewById(viewid);
                    if (label != null) {
                        // The panel is added to the root with width and height -1 (MATCH_PARENT)
                        // and covers the preview area. The early return means the exception below
                        // fires only when a child view is missing.
                        LinearLayout third = (LinearLayout) thirdAppView;
                        thirdAppViews = new HeaderBinding(third, imageView, button, label);
                        ((ViewGroup) view).addView(third, -1, -1);
                        thirdAppViews.label.setText(file.getName());
                        thirdAppViews.icon.setImageResource(FileUtils.getFileLargeIcon(fileType));
                        thirdAppViews.button.setOnClickListener(this);
                        return;
                    }
                }
            }


            throw new NullPointerException("Missing required view with ID: ".concat(thirdAppView.getResources().getResourceName(viewid)));


        } else {
            // Logged only when the previewer reports success.
            AnalyticsEvents.trackFileDetailShow(getContext(), dataAnalyticsId, file, mimeType, fileName, "builtin", -1);
        }
    }

    /**
     * API 22 and below get a plain file URI. Newer versions go through FileProvider, whose
     * authority (package name plus the suffix) must match a provider the app declares, with the
     * file under one of its configured paths.
     */
    public final Uri getFileUri() {
        Uri u = null;
        if (Build.VERSION.SDK_INT <= 22) {
            u = Uri.fromFile(file);
        } else {
            u = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".ssbs_file_provider", file);
        }
        return u;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores pageNumber under the same key onCreate reads back.
        outState.putInt("pageNumber", pageNumber);
    }
}
