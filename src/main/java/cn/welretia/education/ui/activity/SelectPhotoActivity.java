package cn.welretia.education.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.module.media.Material;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.photo.PhotoDirAdapter;
import cn.welretia.education.ui.widget.photo.SelectPhotoAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 选择本机图片或拍照。
 * <p>
 * Extras: "MAX_SELECT_IMGS" (default 9), "CONTANTS_CARMEAR" (camera cell, default true),
 * "FILE_TYPE" ("ONLY_IMAGE", the default; "IMAGE_AND_VIDEO" also lists videos). The current
 * selection is the static {@link SelectPhotoAdapter2#selectedPaths}, which callers preset.
 * Result RESULT_OK: "ReturnSelectPhotoValue" (ArrayList of chosen paths) and, after taking a photo,
 * "ReturnTakePhotoValue" (its path). Back restores the selection the screen was opened with.
 * Pictures and videos are read from MediaStore, newest first, grouped by folder.
 */
public class SelectPhotoActivity extends EducationBaseActivity implements SelectPhotoAdapter2.OnPhotoSelectedListener {

    public static final String EXTRA_MAX_COUNT = "MAX_SELECT_IMGS";
    public static final String EXTRA_SHOW_CAMERA = "CONTANTS_CARMEAR";
    public static final String EXTRA_FILE_TYPE = "FILE_TYPE";
    public static final String FILE_TYPE_ONLY_IMAGE = "ONLY_IMAGE";
    public static final String FILE_TYPE_IMAGE_AND_VIDEO = "IMAGE_AND_VIDEO";
    public static final String RESULT_SELECT_PHOTO = "ReturnSelectPhotoValue";
    public static final String RESULT_TAKE_PHOTO = "ReturnTakePhotoValue";
    public static final int DEFAULT_MAX_COUNT = 9;

    private static final int REQUEST_TAKE_PHOTO = 0x21;
    private static final int REQUEST_STORAGE_PERMISSION = 0x22;
    private static final int REQUEST_CAMERA_PERMISSION = 0x23;
    private static final String STATE_TAKEN_PATH = "takenPhotoPath";
    private static final String STATE_PENDING_PATH = "pendingPhotoPath";
    private static final String STATE_OPENING_SELECTION = "openingSelection";

    private int maxCount = DEFAULT_MAX_COUNT;
    private boolean showCamera = true;
    private boolean withVideo;
    /** The selection as it was on opening, put back when the user leaves without choosing. */
    private final List<String> openingSelection = new ArrayList<>();
    private boolean openingRestored;
    /** Target file of a running camera request, and the photo it produced. */
    private String pendingPhotoPath;
    private String takenPhotoPath;

    private GridView photoGrid;
    private ListView dirList;
    private View dirMask;
    private TextView dirText;
    private TextView doneText;
    private TextView emptyText;
    private SelectPhotoAdapter2 photoAdapter;
    private PhotoDirAdapter dirAdapter;
    private final Map<String, List<Material>> dirs = new LinkedHashMap<>();
    private final List<String> dirKeys = new ArrayList<>();
    private String allKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pendingPhotoPath = savedInstanceState.getString(STATE_PENDING_PATH);
            takenPhotoPath = savedInstanceState.getString(STATE_TAKEN_PATH);
            ArrayList<String> opening = savedInstanceState.getStringArrayList(STATE_OPENING_SELECTION);
            if (opening != null) {
                openingSelection.addAll(opening);
                openingRestored = true;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PENDING_PATH, pendingPhotoPath);
        outState.putString(STATE_TAKEN_PATH, takenPhotoPath);
        outState.putStringArrayList(STATE_OPENING_SELECTION, new ArrayList<>(openingSelection));
    }

    @Override
    protected void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            maxCount = extras.getInt(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
            showCamera = extras.getBoolean(EXTRA_SHOW_CAMERA, true);
            withVideo = FILE_TYPE_IMAGE_AND_VIDEO.equals(extras.getString(EXTRA_FILE_TYPE));
        }
        if (maxCount < 1) {
            maxCount = 1;
        }
        if (SelectPhotoAdapter2.selectedPaths == null) {
            SelectPhotoAdapter2.selectedPaths = new ArrayList<>();
        }
        if (!openingRestored) {
            openingSelection.addAll(SelectPhotoAdapter2.selectedPaths);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.education_activity_select_photo);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_scrD_title_select_photo));
        allKey = "/" + getString(R.string.education_scrD_all_photos);

        photoGrid = (GridView) findViewById(R.id.gv_select_photo);
        dirList = (ListView) findViewById(R.id.lv_select_photo_dirs);
        dirMask = findViewById(R.id.view_select_photo_mask);
        dirText = (TextView) findViewById(R.id.tv_select_photo_dir);
        doneText = (TextView) findViewById(R.id.tv_select_photo_done);
        emptyText = (TextView) findViewById(R.id.tv_select_photo_empty);

        photoAdapter = new SelectPhotoAdapter2(this, new ArrayList<Material>(), maxCount, showCamera);
        photoAdapter.setOnPhotoSelectedListener(this);
        photoGrid.setAdapter(photoAdapter);
        dirText.setText(getString(R.string.education_scrD_all_photos));
        updateDoneText();
        loadMaterials();
    }

    @Override
    protected void initListener() {
        dirText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDirList(dirList.getVisibility() != View.VISIBLE);
            }
        });
        dirMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDirList(false);
            }
        });
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTakenPhoto();
            }
        });
        dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDir(dirKeys.get(position));
                showDirList(false);
            }
        });
    }

    // ------------------------------------------------------------------ media

    private void loadMaterials() {
        Observable.fromCallable(new Callable<List<Material>>() {
            @Override
            public List<Material> call() {
                return queryMaterials();
            }
        }).compose(RxTransformers.<List<Material>>applySchedulers(getLifecycleProvider()))
                .subscribe(new Consumer<List<Material>>() {
                    @Override
                    public void accept(List<Material> materials) {
                        showMaterials(materials);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (e instanceof SecurityException) {
                            ActivityCompat.requestPermissions(SelectPhotoActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                        } else {
                            e.printStackTrace();
                        }
                        showMaterials(new ArrayList<Material>());
                    }
                });
    }

    /** Pictures (and videos when asked for) from MediaStore, newest first. */
    private List<Material> queryMaterials() {
        List<Object[]> rows = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        Cursor images = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (images != null) {
            try {
                int pathColumn = images.getColumnIndex(MediaStore.Images.Media.DATA);
                int dateColumn = images.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                while (images.moveToNext()) {
                    String path = pathColumn >= 0 ? images.getString(pathColumn) : null;
                    if (!TextUtils.isEmpty(path)) {
                        long date = dateColumn >= 0 ? images.getLong(dateColumn) : 0;
                        rows.add(new Object[]{new Material(path, Material.TYPE_PHOTO, 0), date});
                    }
                }
            } finally {
                images.close();
            }
        }
        if (withVideo) {
            Cursor videos = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION},
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (videos != null) {
                try {
                    int pathColumn = videos.getColumnIndex(MediaStore.Video.Media.DATA);
                    int dateColumn = videos.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                    int durationColumn = videos.getColumnIndex(MediaStore.Video.Media.DURATION);
                    while (videos.moveToNext()) {
                        String path = pathColumn >= 0 ? videos.getString(pathColumn) : null;
                        if (!TextUtils.isEmpty(path)) {
                            long date = dateColumn >= 0 ? videos.getLong(dateColumn) : 0;
                            long duration = durationColumn >= 0 ? videos.getLong(durationColumn) : 0;
                            rows.add(new Object[]{new Material(path, Material.TYPE_VIDEO, duration), date});
                        }
                    }
                } finally {
                    videos.close();
                }
            }
            Collections.sort(rows, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    long da = (Long) a[1];
                    long db = (Long) b[1];
                    return da == db ? 0 : (da > db ? -1 : 1);
                }
            });
        }
        List<Material> materials = new ArrayList<>();
        for (Object[] row : rows) {
            materials.add((Material) row[0]);
        }
        return materials;
    }

    /** Groups by folder (all pictures first) and shows the "all" group. */
    private void showMaterials(List<Material> materials) {
        dirs.clear();
        dirKeys.clear();
        if (!materials.isEmpty()) {
            dirs.put(allKey, materials);
            for (Material material : materials) {
                String parent = new File(material.getPath()).getParent();
                if (parent == null) {
                    continue;
                }
                List<Material> group = dirs.get(parent);
                if (group == null) {
                    group = new ArrayList<>();
                    dirs.put(parent, group);
                }
                group.add(material);
            }
        }
        dirKeys.addAll(dirs.keySet());
        dirAdapter = new PhotoDirAdapter(this, dirs);
        dirList.setAdapter(dirAdapter);
        emptyText.setText(getString(R.string.education_scrD_no_photos));
        emptyText.setVisibility(materials.isEmpty() && !showCamera ? View.VISIBLE : View.GONE);
        if (materials.isEmpty()) {
            photoAdapter.setMaterials(new ArrayList<Material>());
        } else {
            selectDir(allKey);
        }
    }

    private void selectDir(String key) {
        List<Material> group = dirs.get(key);
        if (group == null) {
            return;
        }
        photoAdapter.setMaterials(group);
        dirAdapter.setSelectedDir(key);
        dirText.setText(key.equals(allKey) ? getString(R.string.education_scrD_all_photos) : key.substring(key.lastIndexOf('/') + 1));
        photoGrid.setSelection(0);
    }

    private void showDirList(boolean show) {
        if (show && dirs.isEmpty()) {
            return;
        }
        dirList.setVisibility(show ? View.VISIBLE : View.GONE);
        dirMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateDoneText() {
        doneText.setText(getString(R.string.education_scrD_select_photo_done, SelectPhotoAdapter2.selectedPaths.size(), maxCount));
    }

    // ------------------------------------------------------------------ adapter callbacks

    @Override
    public void onTakePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startCamera();
    }

    @Override
    public void onSelectionChanged(List<String> selectedPaths) {
        updateDoneText();
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast(getString(R.string.education_scrD_no_camera_tips));
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        pendingPhotoPath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** A content uri when the app declares a FileProvider at "<package>.fileprovider", else a file uri. */
    private Uri toUri(File file) {
        String authority = getPackageName() + ".fileprovider";
        ProviderInfo provider = getPackageManager().resolveContentProvider(authority, 0);
        if (provider != null) {
            try {
                return FileProvider.getUriForFile(this, authority, file);
            } catch (IllegalArgumentException e) {
                // outside the provider's paths: fall back to a file uri
            }
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        String path = pendingPhotoPath;
        pendingPhotoPath = null;
        if (resultCode == RESULT_OK && path != null) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                takenPhotoPath = path;
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
                finishWithTakenPhoto();
            }
        } else if (path != null) {
            new File(path).delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (granted) {
                loadMaterials();
            } else {
                showToast(getString(R.string.education_scrD_no_storage_permission_tips));
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (granted) {
                startCamera();
            } else {
                showToast(getString(R.string.education_scrD_no_camera_permission_tips));
            }
        }
    }

    // ------------------------------------------------------------------ result

    /**
     * Returns the current selection, plus the photo just taken if any, and closes. Also called by
     * SelectPhotoAdapter2 when a video is picked first.
     */
    public void finishWithTakenPhoto() {
        Intent data = new Intent();
        data.putExtra(RESULT_SELECT_PHOTO, new ArrayList<>(SelectPhotoAdapter2.selectedPaths));
        if (!TextUtils.isEmpty(takenPhotoPath)) {
            data.putExtra(RESULT_TAKE_PHOTO, takenPhotoPath);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (dirList != null && dirList.getVisibility() == View.VISIBLE) {
            showDirList(false);
            return;
        }
        // The selection list may be the caller's own list: undo the taps made here.
        SelectPhotoAdapter2.selectedPaths.clear();
        SelectPhotoAdapter2.selectedPaths.addAll(openingSelection);
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
