/*
 * Runs a barcode scanner screen: a camera2 preview is shown in a texture view, and on a background
 * handler thread each preview bitmap goes through an object detector, each detected box is
 * cropped, skew-corrected and decoded, and new decoded texts are stored with a beep. onResume
 * raises screen brightness, loads OpenCV, starts the background thread (which posts detectionTask
 * and then loadDetector) and opens the camera chosen by CameraParams.findBackCamera once the
 * texture is available; onPause closes the camera, joins the thread and restores brightness.
 * detectBarcodes writes per-box angles, selection flags, formats and polygons into the detector,
 * and drawDetections reads them back under stateLock to paint the overlay, shifted down by the
 * header height. The scan button toggles between scanning and a result list: showing the list
 * clears backgroundRunning, and hiding it clears all results and rate-limiter state and posts
 * detectionTask again.
 */
package ai.garvinex.deepscan.mobile.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.vision.barcode.Barcode;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

import ai.garvinex.deepscan.mobile.R;
import ai.garvinex.deepscan.mobile.camera.CameraParams;
import ai.garvinex.deepscan.mobile.camera.CaptureCallbackAdapter;
import ai.garvinex.deepscan.mobile.camera.PreviewController;
import ai.garvinex.deepscan.mobile.camera.SessionStateCallback;
import ai.garvinex.deepscan.mobile.camera.SkewDetector;
import ai.garvinex.deepscan.mobile.camera.SurfaceListener;
import ai.garvinex.deepscan.mobile.helper.DelayedTask;
import ai.garvinex.deepscan.mobile.helper.DeviceInfo;
import ai.garvinex.deepscan.mobile.helper.GpuSupport;
import ai.garvinex.deepscan.mobile.helper.PermissionUtils;
import ai.garvinex.deepscan.mobile.helper.ResultClickHandler;
import ai.garvinex.deepscan.mobile.helper.ResultItem;
import ai.garvinex.deepscan.mobile.helper.ResultListAdapter;
import ai.garvinex.deepscan.mobile.helper.RotationPathHelper;
import ai.garvinex.deepscan.mobile.helper.ThreadUtils;
import ai.garvinex.deepscan.mobile.helper.UiMessages;
import ai.garvinex.deepscan.mobile.struct.DecodeResult;
import ai.garvinex.deepscan.mobile.struct.LineSegment;
import ai.garvinex.deepscan.mobile.struct.ScanResult;

public abstract class BarcodeScanFragment extends Fragment {

    private static String fragmentTag = "VFragment";

    /**
     * Built in initViews only after barcodeTypes is resolved, and handed to
     * BarcodeResults.decodeBitmap for every cropped box in decodeFrame.
     */
    private BarcodeDetectorFactory decoder;

    /**
     * One paint is reused for every box in drawDetections; its colour and style are set again
     * before each draw, so any new drawing code must set both itself.
     */
    protected Paint boxPaint = null;

    /**
     * Names of enabled barcode types read from preferences; when the stored set is missing or
     * empty, the default array is used and written back.
     */
    protected Set<String> barcodeTypes;

    /**
     * Created only on SDK levels up to N; on newer levels it stays null and playBeepSound falls
     * back to toneGenerator.
     */
    private MediaPlayer beepPlayer = null;

    /**
     * Its blockedKeys and counters are cleared when the result list is hidden, ageEntries runs
     * once per processed frame, and isBlocked decides whether a decoded text is kept.
     */
    protected ScanRateLimiter rateLimiter;
    /**
     * Passed to OpenCVLoader.initAsync in onResume, or called directly with SUCCESS when the
     * static OpenCV load already worked.
     */
    BaseLoaderCallback openCvCallback = new OpenCvLoaderCallback(this, getActivity());

    /**
     * Holds the focus-distance, exposure-time and ISO ranges filled from camera characteristics.
     */
    public CameraParams exposureController = new CameraParams();
    private ToneGenerator toneGenerator;

    /**
     * Posted to backgroundHandler by startBackgroundThread, toggleResultList and resumeDetection.
     */
    protected Runnable detectionTask = new DetectionRunnable(this);

    private static final String backgroundThreadName = "CameraBackground";
    /**
     * Recreated on each onResume and set to null after it is joined in onPause, so
     * backgroundHandler is only usable between the two.
     */
    private HandlerThread backgroundThread;
    /**
     * Camera callbacks, repeating requests, detector loading and detectionTask all run on this
     * handler's single thread, in the order they are posted.
     */
    Handler backgroundHandler;

    // Preview size before rotation.
    private Size rawPreviewSize;
    /**
     * Same dimensions as rawPreviewSize; used as the texture's default buffer size in
     * startPreview.
     */
    private Size previewSize;

    // Preview surface view.
    protected AutoFitTextureView textureView;
    /**
     * Receives touch-focus events and is invalidated after each processed frame so drawDetections
     * repaints.
     */
    protected OverlayView overlayView;
    private RotationPathHelper orientationUtil;
    /**
     * Default only; initViews replaces it with the preference value, and loadDetector copies it
     * into the detector.
     */
    protected float scoreThreshold = 0.3f;
    protected float nmsThreshold = 0.45f;

    /**
     * When the first decode of a one-dimensional box fails, decodeFrame retries on the binarized
     * image only if this is true.
     */
    protected boolean tryHarder = true;
    protected boolean soundEnabled = true;
    protected boolean flashEnabled = false;
    protected boolean autoExposure = false;
    protected boolean autoFocus = false;
    /**
     * When true, detector and view sizes come from rawPreviewSize with width and height swapped;
     * initViews sets it to false.
     */
    protected boolean cameraRotated = false;
    /**
     * When false, every decoded box is accepted without asking rateLimiter.isBlocked.
     */
    protected boolean checkBarcodeValid = true;

    /**
     * ISO and focusDistance come from preferences and are passed to CameraParams.buildRequest on
     * every updateRepeatingRequest.
     */
    public int iso;
    public float focusDistance;
    /**
     * Set by beginTouchFocus and cleared when the TAG_FOCUS capture completes.
     */
    boolean autoFocusTriggered;
    private CameraDevice.StateCallback deviceStateCallback;
    /**
     * Created in startPreview; updateRepeatingRequest and the focus callbacks build requests from
     * it, so they need a started preview.
     */
    CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest previewRequest;
    /**
     * Set when the session is started and cleared in closeCamera.
     */
    CameraCaptureSession captureSession;
    protected CameraDevice cameraDevice;
    private String cameraId;
    /**
     * One permit serializes opening and closing: openCamera takes it with a 2500 ms timeout and
     * passes the lock on to the device state callback, closeCamera takes it and releases it in
     * finally.
     */
    private Semaphore cameraLock = new Semaphore(1);
    /**
     * Updated from a global layout listener; added to overlay rectangles and subtracted from touch
     * y, because the overlay canvas includes the header area.
     */
    protected int headerHeight;
    private int headerMinHeight = 0;
    private int footerMinHeight = 0;
    protected ResultListAdapter resultAdapter;
    private ListView resultList;
    public long exposureTime;
    /**
     * The sensor's active array rectangle; meteringRectangle scales touch positions into it, so it
     * must be read from characteristics first.
     */
    Rect sensorArraySize;
    /**
     * True when the camera reports at least one autofocus region.
     */
    boolean meteringSupported = false;
    /**
     * A DelayedTask of 3000 ms, started after a touch focus completes, which runs onFocusReset to
     * restore the normal repeating request.
     */
    DelayedTask focusResetAction;
    /**
     * Its hideTimer is started once the TAG_FOCUS capture completes.
     */
    FocusIndicator touchFocus;
    private final int lowerLimit = 5;
    private final int upperLimit = 30;
    private int frameCount = 0;
    private int dropCount = 0;
    private String title = "";
    /**
     * Guards backgroundRunning and the whole of drawDetections.
     */
    protected final Object stateLock = new Object();
    /**
     * With cameraRotated the raw preview size is swapped, e.g. 1920x1080 becomes 1080x1920;
     * otherwise the texture view's current size is used.
     */
    private Size getViewSize() {
        return cameraRotated ? new Size(rawPreviewSize.getHeight(), rawPreviewSize.getWidth()) : new Size(textureView.getWidth(), textureView.getHeight());
    }

    /**
     * With cameraRotated, the texture width over the raw preview height, e.g. 720 / 1080 ≈ 0.667;
     * otherwise 1.
     */
    private float getWidthScale() { return cameraRotated ? textureView.getWidth() * 1.0f / rawPreviewSize.getHeight() * 1.f : 1.f; }

    /**
     * With cameraRotated, the texture height over the raw preview width, e.g. 1280 / 1920 ≈ 0.667;
     * otherwise 1.
     */
    private float getHeightScale() {
        return cameraRotated ? textureView.getHeight() * 1.0f / rawPreviewSize.getWidth() * 1.f : 1.f;
    }

    /**
     * getActivity returns null once the fragment is detached, so finish is only called while
     * attached.
     */
    private void finishHostActivity() {
        Activity host = getActivity();
        if (host != null) {
            host.finish();
        }
    }

    /**
     * textureView, overlayView, scanResults, rateLimiter, toneGenerator and the paints are only
     * assigned here, and onResume, onDestroy and the detection path dereference them, so this must
     * run before those.
     */
    protected void initViews(View root) {
        rateLimiter = new ScanRateLimiter();
        scanResults = new CopyOnWriteArrayList<>();
        overlayPaint = new Paint();
        // Alpha DD gives a mostly opaque black used by drawOverlayMask.
        overlayPaint.setColor(Color.parseColor("#DD000000"));
        // Preferences are read lazily and cached in the preferences field.
        preferences = loadPreferences();

        // The header lives in the activity layout, not in root; its height is re-read on every
        // global layout into headerHeight.
        View header = getActivity().findViewById(R.id.top_header);

        // Header
        header.getViewTreeObserver().addOnGlobalLayoutListener(() -> onHeaderLaidOut(header));
        TextView textView = header.findViewById(R.id.textView_commonheader_title);
        // Requires an arguments bundle; without one getArguments returns null and this throws.
        title = getArguments().getString("PARAM_TITLE");
        textView.setText(title);
        ImageView imageView = header.findViewById(R.id.imageView_commonheader_title);
        imageView.setOnClickListener(view -> onBackClicked(view));
        cameraRotated = false;

        /**
         * 알림음
         */
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);

        // 기타 변수
        tryHarder = preferences.getBoolean("key_decode_try_harder", false);
        // Validity checking is always switched on here, whatever the stored preferences hold.
        checkBarcodeValid = true;

        // camera variable
        flashEnabled = preferences.getBoolean("KEY_FLASH", false);
        autoExposure = preferences.getBoolean("key_auto_exposure", false);
        autoFocus = preferences.getBoolean("key_auto_focus", true);
        // Stored as a string; a value that does not parse as a float throws NumberFormatException.
        focusDistance = Float.valueOf(preferences.getString("key_focus_distance", "5"));
        // Commas are removed before parsing, so a stored "700,000" becomes 700000.
        exposureTime =
                Long.valueOf(
                        preferences
                                .getString("EXPOSURE", "700000")
                                .replace(",", ""));
        // Unlike the exposure value, commas are not removed here, so "1,000" would fail to parse.
        iso = Integer.valueOf(preferences.getString("ISO", "1000"));
        
        soundEnabled = preferences.getBoolean("key_sound", true);

        // barcode type
        barcodeTypes = preferences.getStringSet("key_list_barcode_types", null);
        // A missing or empty set falls back to the default array and is written back with commit,
        // which writes synchronously.
        if (barcodeTypes == null || barcodeTypes.size() == 0) {
            barcodeTypes = new HashSet<>();

            for (String type : getResources().getStringArray(R.array.pref_def_barcode_types)) {
                barcodeTypes.add(type);
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("key_list_barcode_types", barcodeTypes);
            editor.commit();
        }

        // Built after the type set is final, so it sees defaults written above.
        decoder = new BarcodeDetectorFactory(barcodeTypes, getActivity().getApplicationContext());

        // Auto Focus
        focusResetAction = new DelayedTask(() -> onFocusReset(), 3000);
        // Wraps the focus indicator view in root; touch focus later starts its hideTimer.
        touchFocus = new FocusIndicator(getActivity(), root.findViewById(R.id.touch_focus));

        // view setting for native scan. draw bounding box
        boxPaint = new Paint();
        // Stroke style and 4 px width are the starting state; drawDetections changes colour and
        // style per box.
        boxPaint.setColor(ContextCompat.getColor(getContext(), R.color.deep_sky_blue));

        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0f);

        // Its text shows "SCAN : n", the number of collected results, via updateResultView.
        scanButton = root.findViewById(R.id.button_scan);
        scanButton.setOnClickListener(view -> onScanClicked(view));

        // Result List Items
        resultAdapter = new ResultListAdapter();
        resultList = root.findViewById(R.id.resultList_common);
        // Header and footer are inflated without a parent and attached as list header and footer,
        // so their minimum heights can be read below.
        View listHeader = getActivity().getLayoutInflater().inflate(R.layout.listview_header, null, false);
        View listFooter = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null, false);
        resultList.addHeaderView(listHeader);
        resultList.addFooterView(listFooter);
        resultList.setAdapter(resultAdapter);
        ResultClickHandler resultClickHandler = new ResultClickHandler(resultAdapter);
        resultList.setOnItemClickListener(resultClickHandler.createItemClickListener(getActivity()));
        // The list starts hidden, which is the scanning state toggleResultList checks.
        resultList.setVisibility(View.GONE);
        // resizeResultList adds these two minimum heights to the measured item heights.
        headerMinHeight = listHeader.getMinimumHeight();
        footerMinHeight = listFooter.getMinimumHeight();

        Button clearbutton = listFooter.findViewById(R.id.button_list_clear);
        clearbutton.setOnClickListener(view -> onClearClicked(view));

        resultCountView = listHeader.findViewById(R.id.textView_header_count);

        // TextureView setting for preview
        textureView = root.findViewById(R.id.texture_common);

        // Overlay setting
        overlayView = getActivity().findViewById(R.id.tracking_overlay_common);
        // Touches on the overlay go to TouchFocusListener.
        overlayView.setOnTouchListener(overlayTouchListener);

        // Both thresholds are stored as strings by seekbar preferences and copied into the
        // detector by loadDetector.
        scoreThreshold = Float.parseFloat(preferences.getString("key_score_seekbar", "0.3"));
        nmsThreshold = Float.parseFloat(preferences.getString("key_nms_seekbar", "0.3"));

        try {
            // MediaPlayer beep only on SDK levels up to N; on IOException beepPlayer stays null
            // and the tone generator is used instead.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){

                AssetFileDescriptor scanbeep = getActivity().getResources().getAssets().openFd("beep.wav");
                FileDescriptor fdesc = scanbeep.getFileDescriptor();

                beepPlayer = new MediaPlayer();
                beepPlayer.setDataSource(fdesc, scanbeep.getStartOffset(), scanbeep.getLength());
                beepPlayer.setLooping(false);
                beepPlayer.prepare();
                // The asset descriptor is closed only after prepare, once the player has read its
                // data source.
                scanbeep.close();
            }

        } catch (IOException e) {
        }

        // getInstance is called before the static isLgeDevice query; its return value is not kept.
        DeviceInfo.getInstance();
        lgeDevice = DeviceInfo.isLgeDevice();

    }

    /**
     * findBackCamera reports characteristics to onCharacteristicsAvailable and the chosen size and
     * id to configureCamera; access errors or a null pointer end in a toast.
     */
    private void initCameraParams() {
        try {
            CameraParams.findBackCamera(getActivity(), characteristics -> onCharacteristicsAvailable(characteristics),
                    (size, id) -> configureCamera(size, id));
        } catch (CameraAccessException | NullPointerException e) {
            getString(R.string.fail_open_camera);
            showToast(getString(R.string.fail_open_camera));
        }
    }

    /**
     * Shown when the characteristics lack focus distances, an exposure range or an ISO range.
     */
    protected void onManualCameraUnsupported() {
        showToast(getString(R.string.not_support_manual_camera));
    }

    protected final void showToast(String message) {
        UiMessages.showMessage(getActivity(), message);
    }

    /**
     * Does nothing when sound is off; a MediaPlayer already playing is left to finish, and the
     * tone path runs on an AsyncTask thread.
     */
    private void playBeepSound() {
        if (soundEnabled) {
            if (beepPlayer != null) {
                if (!beepPlayer.isPlaying()) {
                    beepPlayer.start();
                }
            } else {
                AsyncTask.execute(() -> playToneSound());
            }
        }
    }

    /**
     * Same header wiring as in initViews: title from the PARAM_TITLE argument and the back icon
     * finishing the activity.
     */
    private void setupHeader() {
        View v = getActivity().findViewById(R.id.top_header);

        v.getViewTreeObserver().addOnGlobalLayoutListener(() -> onHeaderLaidOut(v));
        TextView t = v.findViewById(R.id.textView_commonheader_title);
        title = getArguments().getString("PARAM_TITLE");
        t.setText(title);
        ImageView i = v.findViewById(R.id.imageView_commonheader_title);
        i.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * Same list setup as in initViews: adapter, header and footer, click handler, hidden state,
     * minimum heights and clear button.
     */
    private void setupResultList(View root) {
        resultAdapter = new ResultListAdapter();
        resultList = root.findViewById(R.id.resultList_common);
        View listHeader = getActivity().getLayoutInflater().inflate(R.layout.listview_header, null, false);
        View listFooter = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null, false);
        resultList.addHeaderView(listHeader);
        resultList.addFooterView(listFooter);
        resultList.setAdapter(resultAdapter);
        ResultClickHandler resultClickHandler = new ResultClickHandler(resultAdapter);
        resultList.setOnItemClickListener(resultClickHandler.createItemClickListener(getActivity()));
        resultList.setVisibility(View.GONE);
        headerMinHeight = listHeader.getMinimumHeight();
        footerMinHeight = listFooter.getMinimumHeight();

        Button clearbutton = listFooter.findViewById(R.id.button_list_clear);
        clearbutton.setOnClickListener(view -> onClearClicked(view));

        resultCountView = listHeader.findViewById(R.id.textView_header_count);
    }

    /**
     * Stores the laid-out header height used to offset overlay drawing and touch positions.
     */
    private void onHeaderLaidOut(View header) {
        headerHeight = header.getHeight();
    }

    /**
     * Unlike finishHostActivity, this does not check for a detached fragment.
     */
    private void onBackClicked(View v) {
        getActivity().finish();
    }

    /**
     * True while scanning; written only under stateLock by startBackgroundThread,
     * toggleResultList, pauseDetection, resumeDetection and stopBackgroundThread.
     */
    protected boolean backgroundRunning;

    /**
     * detectBarcodes returns early while this is false.
     */
    protected boolean openCvLoaded = false;
    /**
     * Created as an ObjectDetector in loadDetector; null when loading fails or GPU support is
     * missing, in which case detectBarcodes does nothing.
     */
    protected ImageClassifier detector;

    /**
     * Mean brightness of the latest detector input bitmap.
     */
    protected double meanBrightness;
    /**
     * Crop padding per side as a percentage of the box size; widePaddingPercent is used instead
     * along the long side of thin one-dimensional boxes.
     */
    protected final int paddingPercent = 20;
    /**
     * Completed captures go to onFocusResult, which only reacts to TAG_FOCUS requests.
     */
    CameraCaptureSession.CaptureCallback captureCallback = new CaptureCallbackAdapter(this::onFocusResult);
    protected final int widePaddingPercent = 25;
    private void onScanClicked(View v) {
        toggleResultList();
    }


    /**
     * Visible list: hide it, clear rate-limiter state, results and adapter, then restart scanning.
     * Hidden list: stop scanning, fill the adapter from scanResults and show it.
     */
    private void toggleResultList() {
        if (this.resultList.getVisibility() == View.VISIBLE) {
            this.resultList.setVisibility(View.GONE);
            // Clearing the limiter lets codes already seen be accepted again in the next scan.
            this.rateLimiter.blockedKeys.clear();
            this.rateLimiter.counters.clear();
            this.scanResults.clear();
            this.resultAdapter.clearItems();
            this.resultAdapter.notifyDataSetChanged();

            // Resets the button text to "SCAN : 0" now that the results are cleared.
            updateResultView();

            synchronized (stateLock) {
                backgroundRunning = true;
            }
            // detectionTask is posted again here, as in startBackgroundThread and resumeDetection.
            backgroundHandler.post(detectionTask);
        } else {
            synchronized (stateLock) {
                backgroundRunning = false;
            }

            this.resultAdapter.clearItems();

            // scanResults is a CopyOnWriteArrayList, so this walks a snapshot; results added by
            // the background thread meanwhile appear only on the next toggle.
            for (ScanResult result : scanResults) {
                String typeName = "";
                // A format outside these cases keeps an empty type name.
                switch (result.format) {
                    case Barcode.CODE_128:    typeName = "CODE_128"; break;
                    case Barcode.CODE_39:    typeName = "CODE_39";  break;
                    case Barcode.CODE_93:    typeName = "CODE_93";  break;
                    case Barcode.CODABAR:    typeName = "CODABAR";  break;
                    case Barcode.DATA_MATRIX:   typeName = "DATA_MATRIX"; break;
                    case Barcode.EAN_13:   typeName = "EAN_13";   break;
                    case Barcode.EAN_8:   typeName = "EAN_8";    break;
                    case Barcode.ITF:  typeName = "ITF";      break;
                    case Barcode.QR_CODE:  typeName = "QR_CODE";  break;
                    case Barcode.UPC_A:  typeName = "UPC_A";    break;
                    case Barcode.UPC_E: typeName = "UPC_E";    break;
                    case Barcode.PDF417: typeName = "PDF417";   break;
                }

                // Each item wraps the stored crop bitmap in a drawable for the list row.
                resultAdapter.items.add(
                        new ResultItem(new BitmapDrawable(getResources(), result.image), result.text, typeName));
                resultAdapter.notifyDataSetChanged();
            }

            resultCountView.setText(String.format("Total : %d", scanResults.size()));
            resizeResultList();
            resultList.setVisibility(View.VISIBLE);
            resultList.bringToFront();
        }
    }

    /**
     * detectBarcodes calls this from the background thread, so the text change is posted to the UI
     * thread; before initViews scanResults is null and nothing happens.
     */
    private void updateResultView() {
        if (this.scanResults != null) {
            if (ThreadUtils.isMainThread()) {
                scanButton.setText(String.format("SCAN : %d", this.scanResults.size()));
            } else {
                getActivity().runOnUiThread(() -> showScanCount());
            }
        }
    }

    private void showScanCount() {
        scanButton.setText(String.format("SCAN : %d", this.scanResults.size()));
    }

    private void onClearClicked(View v) {
        toggleResultList();
    }

    /**
     * Height is the sum of measured item heights plus header and footer minimums, capped at half
     * the screen height minus headerHeight, then dividers are added. Example: 3 items of 100 px,
     * minimums 50 and 60, screen 2000, header 150: 410 is under the cap of 850, plus 2 dividers of
     * 2 px gives 414.
     */
    private void resizeResultList() {
        if (this.resultAdapter == null) {
            return;
        }

        int itemheight = 0;
        for (int i = 0; i < this.resultAdapter.getCount(); i++) {
            View listItem = this.resultAdapter.getView(i, null, this.resultList);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            itemheight += listItem.getMeasuredHeight();
        }

        itemheight += headerMinHeight + footerMinHeight;

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point scr_size = new Point();
        display.getSize(scr_size);
        Size screensize = new Size(scr_size.x, scr_size.y);
        int listheight = (int) (screensize.getHeight() * 0.5f) - headerHeight;

        itemheight = Math.min(itemheight, listheight);

        ViewGroup.LayoutParams params = this.resultList.getLayoutParams();
        // One divider between each pair of items, so getCount() - 1 dividers.
        params.height = itemheight
                + (this.resultList.getDividerHeight() * (this.resultAdapter.getCount() - 1));
        this.resultList.setLayoutParams(params);

        this.resultList.requestLayout();
    }

    private Paint overlayPaint;

    /**
     * Attached to overlayView in initViews.
     */
    private View.OnTouchListener overlayTouchListener = new TouchFocusListener(this);

    /**
     * Runs 3000 ms after a touch focus finishes and rebuilds the regular repeating request.
     */
    private void onFocusReset() {
        updateRepeatingRequest();
    }

    /**
     * Stops the current repeat, builds a request from the stored flash, focus, exposure and ISO
     * settings, and repeats it with callbacks on backgroundHandler; before a session and builder
     * exist the NullPointerException is caught and no request is set.
     */
    public final void updateRepeatingRequest() {
        try {
            captureSession.stopRepeating();
            previewRequest = CameraParams.buildRequest(previewRequestBuilder, flashEnabled, autoFocus, autoExposure, focusDistance, exposureTime, iso);
            captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            showToast(e.getMessage());
        } catch (NullPointerException e) {
        }
    }

    /**
     * Only a completed request tagged TAG_FOCUS counts: the tag and AF trigger are cleared so the
     * restarted repeating request does not re-trigger focus, then the indicator hide timer and the
     * 3000 ms reset are started.
     */
    private void onFocusResult(CameraCaptureSession session, CaptureRequest request) {
        try {
            if (request.getTag() != null && "TAG_FOCUS".equals(request.getTag().toString())) {
                previewRequestBuilder.setTag("");
                autoFocusTriggered = false;
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
                session.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);

                touchFocus.hideTimer.start();

                focusResetAction.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns quietly only when focus distances are read and both the exposure and ISO ranges are
     * present; any missing value, or an exception such as a null CONTROL_MAX_REGIONS_AF, leads to
     * onManualCameraUnsupported.
     */
    private void checkCharacteristics(CameraCharacteristics characteristics) {
        try {
            meteringSupported = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF).intValue() > 0;
            sensorArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (this.exposureController.readFocusDistances(characteristics)) {
                CameraParams params = this.exposureController;
                Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                boolean hasExposureRange;
                if (exposureRange != null) {
                    params.minExposureTime = exposureRange.getLower();
                    params.maxExposureTime = exposureRange.getUpper();
                    hasExposureRange = true;
                } else {
                    hasExposureRange = false;
                }
                if (hasExposureRange) {
                    CameraParams isoParams = this.exposureController;
                    Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                    boolean hasIsoRange = false;
                    if (isoRange != null) {
                        isoParams.minSensitivity = isoRange.getLower();
                        isoParams.maxSensitivity = isoRange.getUpper();
                        hasIsoRange = true;
                    }
                    if (hasIsoRange) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached on every path except the early return after the ISO range is stored.
        onManualCameraUnsupported();
    }

    /**
     * Characteristics callback given to findBackCamera; stores metering support and the active
     * array, then the focus, exposure and ISO ranges, and reports missing manual control through
     * onManualCameraUnsupported.
     */
    private void onCharacteristicsAvailable(CameraCharacteristics characteristics) {
        try {
            meteringSupported = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF).intValue() > 0;
            sensorArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (this.exposureController.readFocusDistances(characteristics)) {
                CameraParams params = this.exposureController;
                Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                boolean hasExposureRange;
                if (exposureRange != null) {
                    params.minExposureTime = exposureRange.getLower();
                    params.maxExposureTime = exposureRange.getUpper();
                    hasExposureRange = true;
                } else {
                    hasExposureRange = false;
                }
                if (hasExposureRange) {
                    CameraParams isoParams = this.exposureController;
                    Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                    boolean hasIsoRange = false;
                    if (isoRange != null) {
                        isoParams.minSensitivity = isoRange.getLower();
                        isoParams.maxSensitivity = isoRange.getUpper();
                        hasIsoRange = true;
                    }
                    if (hasIsoRange) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
        onManualCameraUnsupported();
    }

    /**
     * Keeps the screen on, builds the rotation helper with suppliers so scales are read when used,
     * and saves window attributes for brightness changes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The suppliers pass getPreviewHeightScale first and getPreviewWidthScale second.
        orientationUtil = RotationPathHelper.getInstance(() -> getPreviewHeightScale(), () -> getPreviewWidthScale());
        windowParams = getActivity().getWindow().getAttributes();
    }

    /**
     * toneGenerator is released without a null check, so initViews must have run.
     */
    @Override
    public void onDestroy() {
        if (detector != null) {
            detector.close();
        }
        toneGenerator.release();
        if (beepPlayer != null) {
            beepPlayer.release();
        }

        super.onDestroy();
    }

    /**
     * A box whose short side over long side is below this counts as thin, e.g. 200x30 gives 0.15.
     */
    private float aspectThreshold = 0.19f;

    /**
     * With cameraRotated, raw height over width, e.g. 1080 / 1920 = 0.5625; otherwise the texture
     * width over height. drawOverlayMask uses it to find where the preview ends.
     */
    private float getPreviewAspectRatio() { return cameraRotated ? rawPreviewSize.getHeight() * 1.0f / rawPreviewSize.getWidth() * 1.f : textureView.getWidth() * 1.0f / textureView.getHeight() * 1.f; }
    private float getPreviewWidthScale() { return cameraRotated ? textureView.getHeight() * 1.0f / rawPreviewSize.getWidth() * 1.f : 1.f; }
    private float getPreviewHeightScale() {
        return cameraRotated ? textureView.getWidth() * 1.0f / rawPreviewSize.getHeight() * 1.f : 1.f;
    }
    protected String frameTimeText = "";

    // Box type 1 is a one-dimensional barcode
    private static boolean isOneDimensionalBox(int boxType) {
        return boxType == ObjectDetector.TYPE_SECONDARY;
    }

    protected boolean lgeDevice = true;

    protected String inferenceTimeText = "";

    /**
     * Counts entries equal to ObjectDetector.TYPE_SECONDARY.
     */
    private static int countOneDimensionalBoxes(int[] boxTypes) {
        return (int) Arrays.stream(boxTypes).filter(BarcodeScanFragment::isOneDimensionalBox).count();
    }

    /**
     * One-dimensional boxes are binarized, skew-measured and rotated upright before decoding;
     * two-dimensional boxes are decoded from the binarized copy without rotation. On a hit after
     * rotation the polygon is mapped back to frame coordinates, and the angle used (or
     * INVALID_ANGLE) is stored in the result for drawing.
     */
    private DecodeResult decodeFrame(Bitmap frame, int boxType) {
        // Working on a copy lets this method recycle its bitmaps while the caller still owns and
        // recycles frame.
        Bitmap working = frame.copy(frame.getConfig(), false);
        Bitmap binarized;
        float estimatedThetaB2T;
        if (boxType == ObjectDetector.TYPE_SECONDARY) {
            binarized = SkewDetector.binarize(working);
            float rawTheta = SkewDetector.detectSkewAngle(binarized);
            if (rawTheta != SkewDetector.INVALID_ANGLE) {
                // Angles of 180 or more are folded by 180 and then subtracted from 90, e.g. a raw
                // 100 gives -10 and a raw 200 gives 70.
                estimatedThetaB2T = 90.0f - (rawTheta >= 180.0f ? rawTheta - 180.0f : rawTheta);
                working = SkewDetector.rotateBitmap(working, estimatedThetaB2T);
            } else {
                estimatedThetaB2T = SkewDetector.INVALID_ANGLE;
            }
        } else {
            // For two-dimensional boxes the binarized image replaces working, so there is no
            // separate binarized bitmap to retry with.
            working = SkewDetector.binarize(working);
            binarized = null;
            estimatedThetaB2T = SkewDetector.INVALID_ANGLE;
        }

        new BarcodeResults();
        DecodeResult result = BarcodeResults.decodeBitmap(decoder, working);

        if (result.isFound()) {
            if (estimatedThetaB2T != SkewDetector.INVALID_ANGLE) {
                // The rotated bitmap can differ in size from the crop, so the polygon is turned
                // back around the rotated image's centre and placed around the crop's centre.
                RotationPathHelper.rotatePolygon(result, estimatedThetaB2T,
                        new Point(working.getWidth() / 2, working.getHeight() / 2),
                        new Point(frame.getWidth() / 2, frame.getHeight() / 2));
            }
        } else if (tryHarder && boxType == ObjectDetector.TYPE_SECONDARY) {
            // The retry rotates the binarized image by the same angle the first attempt used.
            if (estimatedThetaB2T != SkewDetector.INVALID_ANGLE) {
                binarized = SkewDetector.rotateBitmap(binarized, estimatedThetaB2T);
            }

            result = BarcodeResults.decodeBitmap(decoder, binarized);

            if (result.isFound() && estimatedThetaB2T != SkewDetector.INVALID_ANGLE) {
                RotationPathHelper.rotatePolygon(result, estimatedThetaB2T,
                        new Point(binarized.getWidth() / 2, binarized.getHeight() / 2),
                        new Point(frame.getWidth() / 2, frame.getHeight() / 2));
            }
            binarized.recycle();
        }

        working.recycle();
        // Stored for drawDetections even when nothing decoded.
        result.angle = estimatedThetaB2T;

        return result;
    }

    /**
     * Gives the box in overlay coordinates: based on the texture size (or a square of its short
     * side with cropToSquare), then shifted down by headerHeight.
     */
    private Rect computeScanRect(float[] box, int paddingPct, int boxType) {
        int width;
        int height;
        if (cropToSquare) {
            width = Math.min(textureView.getWidth(), textureView.getHeight());
            // width already is the shorter side, so height equals width, e.g. 1080x1920 gives
            // 1080x1080.
            height = Math.min(width, textureView.getHeight());
        } else {
            width = textureView.getWidth();
            height = textureView.getHeight();
        }

        Rect scanRect = computeScanRectPadded(box, width, height, paddingPct, boxType);

        // The overlay canvas starts above the preview, so rectangles move down by the header
        // height.
        scanRect.top += headerHeight;
        scanRect.bottom += headerHeight;

        return scanRect;
    }

    /**
     * When true, detector input is the top-left square of the preview and overlay rectangles use
     * the same square.
     */
    protected boolean cropToSquare;

    /**
     * Thin one-dimensional boxes get wider padding along their long side. Example: a normalized
     * box spanning 0.1 to 0.9 across and 0.45 to 0.5 down on 1000x1000 is 800x50, ratio 0.0625, so
     * horizontal padding is 25% and vertical 20%.
     */
    private Rect computeScanRectPadded(float[] box, int width, int height, int paddingPct,
                                       int boxType) {
        Rect rect;
        // Zero padding or a non-one-dimensional box skips the shape test and pads both sides
        // equally.
        if (paddingPct != 0 && boxType == ObjectDetector.TYPE_SECONDARY) {
            Rect rectUnpadded = buildRect(box, width, height, 0,
                    0);

            float ratio = Math.min(rectUnpadded.width(), rectUnpadded.height()) * 1.f
                    / Math.max(rectUnpadded.width(), rectUnpadded.height()) * 1.f;

            if (ratio < aspectThreshold) {
                if (rectUnpadded.width() > rectUnpadded.height()) { // horizontal
                    rect = buildRect(box, width, height,
                            widePaddingPercent, paddingPct);
                } else {
                    rect = buildRect(box, width, height, paddingPct,
                            widePaddingPercent);
                }
            } else {
                rect = buildRect(box, width, height, paddingPct, paddingPct);
            }
        } else {
            rect = buildRect(box, width, height, paddingPct, paddingPct);
        }

        return rect;
    }

    /**
     * Same TAG_FOCUS handling as onFocusResult: clear tag and AF trigger, restart the repeating
     * request, start the hide timer and the reset task.
     */
    private void onFocusCompleted(CameraCaptureSession session, CaptureRequest request) {
        try {
            if (request.getTag() != null && "TAG_FOCUS".equals(request.getTag().toString())) {
                previewRequestBuilder.setTag("");
                autoFocusTriggered = false;

                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
                session.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);

                touchFocus.hideTimer.start();

                focusResetAction.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps a touch into a 400x400 sensor region: touch y below the header scales into sensor
     * width, touch x into sensor height. Example: view 1080x1440, sensor 4000x3000, touch x 270
     * and y headerHeight + 720 give (2000, 2250), so the region starts at (1800, 2050). Needs
     * sensorArraySize to be set.
     */
    @NonNull
    MeteringRectangle meteringRectangle(MotionEvent touchEvent) {
        float sensorWidth = sensorArraySize.width();
        float sensorHeight = sensorArraySize.height();
        float touchedX = touchEvent.getX();
        float touchedY = touchEvent.getY() - headerHeight;

        int sensorX = (int)((touchedY / (float)textureView.getHeight()) * sensorWidth);
        int sensorY = (int)(sensorHeight - ((touchedX / (float)textureView.getWidth()) * sensorHeight)); // 가로 좌표는 반전

        // Left and top are kept at zero or above; the 400 px size is fixed.
        return new MeteringRectangle( Math.max(sensorX - 200, 0), Math.max(sensorY - 200, 0), 400, 400, MeteringRectangle.METERING_WEIGHT_MAX -1 );
    }

    /**
     * Marks a touch focus as running until its TAG_FOCUS capture completes.
     */
    void beginTouchFocus() {
        autoFocusTriggered = true;
    }

    /**
     * Stores the session and starts the repeating request on it.
     */
    private void onSessionConfigured(CameraCaptureSession session) {
        this.captureSession = session;
        updateRepeatingRequest();
    }

    /**
     * Exact, case-sensitive text comparison; the format does not take part.
     */
    private static boolean matchesContent(String key, ScanResult scanResult) {
        return scanResult.text.equals(key);
    }

    private boolean containsResult(String key) {
        return this.scanResults.stream().anyMatch(scanResult -> matchesContent(key, scanResult));
    }

    /**
     * A text already in the list is ignored, so the beep and count update happen once per distinct
     * text.
     */
    private void addScanResult(String text, int format, float probability, Rect boundingBox, Bitmap image) {
        if (!this.scanResults.stream().anyMatch(scanResult -> matchesContent(text, scanResult))) {
            playBeepSound();

            this.scanResults.add(new ScanResult(text, format, probability, boundingBox, image));

            updateResultView();
        }
    }

    /**
     * normalizedBox holds fractions in the order top, left, bottom, right; each side is padded by
     * a percentage of the box size and clamped to the image. Example: {0.2, 0.1, 0.4, 0.5} on
     * 1000x800 with 20/20 gives left 100, right 500, top 160, bottom 320, pads 80 and 32, so
     * Rect(20, 128, 580, 352).
     */
    private static Rect buildRect(float[] normalizedBox, int totalWidth, int totalHeight, int widthPercent,
                                  int heightPercent) {
        int left = (int) (normalizedBox[1] * totalWidth);
        int right = (int) (normalizedBox[3] * totalWidth);
        int top = (int) (normalizedBox[0] * totalHeight);
        int bottom = (int) (normalizedBox[2] * totalHeight);

        int padX = (right - left) * widthPercent / 100;
        int padY = (bottom - top) * heightPercent / 100;

        // Clamping keeps the rectangle inside the bitmap, which Bitmap.createBitmap in
        // detectBarcodes requires.
        return new Rect(Math.max(0, left - padX), Math.max(0, top - padY),
                Math.min(totalWidth, right + padX), Math.min(totalHeight, bottom + padY));
    }

    /**
     * Session callback used by startPreview: stores the session and starts the repeating request.
     */
    private void onSessionStarted(CameraCaptureSession session) {
        this.captureSession = session;
        updateRepeatingRequest();
    }

    /**
     * A CopyOnWriteArrayList: appended on the background thread, read and cleared on the UI
     * thread.
     */
    private List<ScanResult> scanResults;
    private Button scanButton;
    private TextView resultCountView;
    public SharedPreferences preferences;

    /**
     * Returns the cached instance after the first call.
     */
    private SharedPreferences loadPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        }
        return preferences;
    }

    /**
     * Passed to CameraParams.createDeviceStateCallback together with startPreview and
     * setCameraDevice.
     */
    private void closeScanner() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Needs an available texture and an open cameraDevice; with no texture nothing is created.
     */
    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture != null) {
                // The buffer size must be set before the Surface is made so frames arrive at
                // previewSize.
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface previewSurface = new Surface(texture);
                previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewRequestBuilder.addTarget(previewSurface);

                // With a null handler, camera2 delivers session callbacks on the calling thread's
                // looper.
                cameraDevice.createCaptureSession(Arrays.asList(previewSurface),
                        new SessionStateCallback(cameraDevice, this::onSessionStarted,
                                this::onCaptureSessionFailed), null);
            }
        } catch (CameraAccessException ex) {
            showToast(getString(R.string.fail_open_camera));
        }
    }

    /**
     * Same steps as startPreview: buffer size, preview surface, preview request builder and a new
     * capture session.
     */
    private void createPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture != null) {
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface previewSurface = new Surface(texture);
                previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewRequestBuilder.addTarget(previewSurface);

                cameraDevice.createCaptureSession(Arrays.asList(previewSurface),
                        new SessionStateCallback(cameraDevice, this::onSessionStarted,
                                this::onCaptureSessionFailed), null);
            }
        } catch (CameraAccessException ex) {
            showToast(getString(R.string.fail_open_camera));
        }
    }

    private int getPreviewWidth() {
        return textureView.getWidth();
    }

    private int getPreviewHeight() {
        return textureView.getHeight();
    }

    /**
     * Returns when permissions had to be requested. cameraId is read after initCameraParams and is
     * only assigned in configureCamera, the size and id callback of findBackCamera.
     */
    @SuppressLint("MissingPermission") private void openCamera() {
        if (PermissionUtils.requestMissingPermissions(getActivity(), this)) {
            return;
        }

        // Also fills sensorArraySize and the exposure ranges used later by focus and requests.
        initCameraParams();

        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // A timeout of 2500 ms turns into a RuntimeException instead of waiting forever.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }

            // The lock is handed to the device callback, which takes over releasing it once the
            // open attempt ends.
            deviceStateCallback =
                    CameraParams.createDeviceStateCallback(cameraLock,
                            this::startPreview,
                            this::setCameraDevice,
                            this::closeScanner);

            manager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            // openCamera did not start, so the permit is returned here.
            cameraLock.release();
        } catch (InterruptedException ex) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", ex);
        }
    }

    /**
     * Called through PreviewController when the texture surface becomes available.
     */
    private void reopenCamera() {
        openCamera();
    }

    /**
     * Waits for any open in progress to release the lock, then closes the session before the
     * device.
     */
    private void closeCamera() {
        try {
            // Blocks until the permit is free; an interrupt is rethrown unchecked.
            cameraLock.acquire();
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (InterruptedException ex) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", ex);
        } finally {
            cameraLock.release();
        }
    }

    /**
     * Device callback target; the open device is stored for startPreview and closeCamera.
     */
    private void setCameraDevice(CameraDevice device) {
        this.cameraDevice = device;
    }

    /**
     * Runs on the background thread: closes any old detector, builds a new one with the current
     * thresholds, and drops it again when loading fails or GPU support is missing.
     */
    private void loadDetector() {
        if (this.detector != null) {
            this.detector.close();
            this.detector = null;
        }

        try {
            this.detector = new ObjectDetector(getActivity());
            ImageClassifier classifier = this.detector;
            // Copies both thresholds from preferences into the new detector.
            classifier.scoreThreshold = this.scoreThreshold;
            classifier.iouThreshold = this.nmsThreshold;
        } catch (IOException ex) {
            this.showToast(String.format(this.getString(R.string.fail_to_load), "classifier"));
            this.detector = null;
        }

        if (this.detector != null) {
            // Without GPU support the detector is closed and set to null, so detectBarcodes stays
            // idle.
            if (!GpuSupport.isSupported()) {
                this.showToast(this.getString(R.string.gpu_not));
                this.detector.close();
                this.detector = null;
            } else {
                this.detector.enableDelegate();
            }
        }
    }

    /**
     * Posts loadDetector so it runs in order with other background work.
     */
    private void postLoadDetector() {
        this.backgroundHandler.post(() -> loadDetector());
    }

    private Size getDisplaySize() {
        WindowManager winManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final Display display = winManager.getDefaultDisplay();

        final Point scr_size = new Point();
        display.getSize(scr_size);
        return new Size(scr_size.x, scr_size.y);
    }

    /**
     * The view's aspect ratio is set with width and height swapped, e.g. a 1920x1080 camera size
     * gives ratio 1080:1920 for a portrait view.
     */
    private void configureCamera(Size cameraSize, String cameraId) {
        this.cameraId = cameraId;
        this.rawPreviewSize = cameraSize;
        this.previewSize =
                new Size(rawPreviewSize.getWidth(), rawPreviewSize.getHeight());

        AutoFitTextureView texture = this.textureView;
        // Negative sizes are rejected before the texture view is asked to lay out again.
        int ratioWidth = this.previewSize.getHeight();
        int ratioHeight = this.previewSize.getWidth();
        if (ratioWidth < 0 || ratioHeight < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        texture.ratioWidth = ratioWidth;
        texture.ratioHeight = ratioHeight;
        texture.requestLayout();
    }

    private void setCropToSquare(boolean crop) {
        this.cropToSquare = crop;
    }

    /**
     * Same beep setup as in initViews: only up to SDK N, and an IOException leaves beepPlayer
     * null.
     */
    private void loadBeepSound() {
        try {
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                AssetFileDescriptor scanbeep = getActivity().getResources().getAssets().openFd("beep.wav");
                FileDescriptor fdesc = scanbeep.getFileDescriptor();

                beepPlayer = new MediaPlayer();
                beepPlayer.setDataSource(fdesc, scanbeep.getStartOffset(), scanbeep.getLength());
                beepPlayer.setLooping(false);
                beepPlayer.prepare();
                scanbeep.close();
            }
        } catch (IOException e) { }
    }

    /**
     * The thread must be started before getLooper; posting order matters, as the first
     * detectionTask runs before loadDetector and finds no detector yet.
     */
    private void startBackgroundThread() {
        this.backgroundThread = new HandlerThread(backgroundThreadName);
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        synchronized (stateLock) {
            this.backgroundRunning = true;
        }
        // backgroundRunning is set true just above, before this post.
        this.backgroundHandler.post(this.detectionTask);
        // Queued after detectionTask, so the first pass sees a null detector and does nothing.
        this.backgroundHandler.post(() -> loadDetector());
    }

    /**
     * Only clears the flag; no task is removed from the handler.
     */
    private void pauseDetection() {
        synchronized (stateLock) {
            backgroundRunning = false;
        }
    }

    private void onCaptureSessionFailed() {
        showToast("Create Capture Session fail!");
    }

    /**
     * Runs on the background handler thread. It does nothing until there is a detector, an
     * attached activity, an open camera and openCvLoaded. The per-box arrays it fills (angles,
     * selection flags, formats, polygons) are handed to the detector so drawDetections can read
     * them on the UI thread.
     */
    protected void detectBarcodes(){
        if(this.detector != null) {
            if(this.getActivity() == null || this.cameraDevice == null) {
                return;
            }

            if(openCvLoaded == false) {
                return;
            }

            Long startTime = SystemClock.uptimeMillis();

            // Uses the swapped raw preview size when cameraRotated, otherwise the texture size, as
            // in getViewSize.
            Size detectorSize = this.cameraRotated
                    ? new Size(this.rawPreviewSize.getHeight(), this.rawPreviewSize.getWidth())
                    : new Size(this.textureView.getWidth(), this.textureView.getHeight());
            Bitmap bitmapforDetector = this.textureView.getBitmap(detectorSize.getWidth(), detectorSize.getHeight());

            // Keeps the top-left square of the short side, e.g. 1080x1920 becomes 1080x1080.
            if (this.cropToSquare) {
                int l = Math.min(bitmapforDetector.getWidth(), bitmapforDetector.getHeight());
                bitmapforDetector = Bitmap.createBitmap(bitmapforDetector, 0, 0, l, l);
            }

            meanBrightness = SkewDetector.meanBrightness(bitmapforDetector);

            // classify fills boxes, scores and types that are read right after.
            this.detector.classify(bitmapforDetector);

            // inference time
            this.inferenceTimeText = detector.lastInferenceTime;

            // boxes, probabilities, box types
            float[][] boxes = this.detector.getBoxes();
            final float[] confidences = this.detector.getScores();
            final int[] boxtypes = this.detector.getBoxTypes();

            float[] rotDegree = null;
            boolean[] selected = null;
            int[] classids = null;
            // Entries are replaced below only for boxes that decode.
            Point[][] barcodePolygon = this.detector.getLocations();

            // Per-box arrays start unselected, with class id -1 and angle 0, and stay null when
            // the detector returned no boxes.
            if (confidences != null && boxes != null) {
                selected = new boolean[confidences.length];
                classids = new int[confidences.length];
                rotDegree = new float[confidences.length];
                Arrays.fill(selected, false);
                Arrays.fill(classids, -1);
                Arrays.fill(rotDegree, 0.0f);

                for (int i = 0; i < confidences.length; i++) {
                    // Crops in bitmap coordinates with no header offset, unlike computeScanRect
                    // for drawing.
                    Rect barcodeRect = computeScanRectPadded(boxes[i], bitmapforDetector.getWidth(),
                            bitmapforDetector.getHeight(), paddingPercent, boxtypes[i]);

                    Bitmap barcodeImage =
                            Bitmap.createBitmap(bitmapforDetector, barcodeRect.left, barcodeRect.top,
                                    barcodeRect.width(), barcodeRect.height());

                    // 이미지에서 디코딩 수행
                    DecodeResult decodeResult = decodeFrame(barcodeImage, boxtypes[i]);

                    // Saved for drawDetections, which skews outlines for unselected
                    // one-dimensional boxes.
                    rotDegree[i] = decodeResult.angle;

                    // A decoded code is kept only when validity checking is off or
                    // rateLimiter.isBlocked returns true for its text. Otherwise the box stays
                    // unselected and is drawn as a plain outline.
                    if (decodeResult.isFound() && (!checkBarcodeValid
                            || this.rateLimiter.isBlocked(decodeResult.text))) {
                        // Polygon points are relative to the crop; drawDetections shifts them by
                        // the padded rectangle's top-left.
                        barcodePolygon[i] = decodeResult.points;
                        selected[i] = true;
                        classids[i] = decodeResult.format;
                        final String decodedText = decodeResult.text;
                        final int bcType = decodeResult.format;

                        // No supported Type
                        if (bcType != Barcode.ITF) {
                            // ITF codes are still marked and drawn but never added to scanResults.
                            final float probability = confidences[i];

                            final Rect boundingBox = barcodeRect;

                            // barcodeImage is recycled at the end of this iteration, so the result
                            // keeps its own copy for the list row.
                            final Bitmap finalImage = barcodeImage.copy(barcodeImage.getConfig(), false);

                            // Same rule as addScanResult: a text already stored is skipped, so it
                            // beeps once.
                            if (this.scanResults.stream().noneMatch(scanResult -> matchesContent(decodedText, scanResult))) {
                                if(soundEnabled){
                                    if(beepPlayer != null) {
                                        if(beepPlayer.isPlaying() == false) {
                                            beepPlayer.start();
                                        }
                                    } else {
                                        AsyncTask.execute(() -> this.playToneSound());
                                    }
                                }

                                this.scanResults.add(new ScanResult(decodedText, bcType, probability, boundingBox, finalImage));

                                updateResultView();
                            }
                        }
                    }

                    // Each crop is recycled after decoding whether or not it matched.
                    barcodeImage.recycle();
                }
            }

            // ageEntries is called on every frame, even one with no boxes.
            this.rateLimiter.ageEntries();
            // Hands this frame's angles, polygons, selections and formats to the detector for
            // drawDetections; each may be null when no boxes were found.
            this.detector.setRawOutput(rotDegree);
            this.detector.setLocations(barcodePolygon);
            this.detector.setSelected(selected);
            this.detector.setClassIds(classids);

            // This normally runs on the background thread, so the redraw is posted to the UI
            // thread.
            if(ThreadUtils.isMainThread()==false) {
                getActivity().runOnUiThread(this::invalidateOverlay);
            } else {
                overlayView.invalidate();
            }

            bitmapforDetector.recycle();

            // Total time for the frame, e.g. "42ms".
            this.frameTimeText = (SystemClock.uptimeMillis() - startTime) + "ms";

        }
    }

    /**
     * Invalidates directly on the UI thread, otherwise posts invalidateOverlay to it.
     */
    private void requestOverlayRedraw() {
        if (!ThreadUtils.isMainThread()) {
            getActivity().runOnUiThread(this::invalidateOverlay);
            return;
        }
        overlayView.invalidate();
    }

    private void invalidateOverlay() {
        this.overlayView.invalidate();
    }

    protected final void logPerformance(int presetLevel) {
        String.format("preset no : %s\nexposure : %s\niso : %s\nrun : %s ms\nframe : %s", presetLevel, exposureTime, iso, inferenceTimeText,
                frameTimeText);
    }

    /**
     * Holds stateLock and needs a non-null detector. Unselected boxes get an outline (a skewed
     * quadrilateral for thin one-dimensional codes); selected boxes get their decoded polygon
     * filled in a colour set by format.
     */
    protected final void drawDetections(final Canvas canvas) {
        synchronized (stateLock) {
            final float[] confidences = this.detector.getScores();
            float[][] boxes = this.detector.getBoxes();
            final boolean[] selected_flags = this.detector.getSelected();
            final int[] box_classes = this.detector.getBoxTypes();
            final int[] classids = this.detector.getClassIds();
            final float[] rotDegree = this.detector.getRawOutput();

            if (confidences != null && boxes != null) {
                for (int i = 0; i < confidences.length; i++) {
                    // Padding 0 and type -1 give the plain box rectangle in overlay coordinates.
                    Rect location = computeScanRect(boxes[i], 0, -1);

                    if (!selected_flags[i]) {
                        // Within this branch selected_flags[i] is false, so the outline colour
                        // here is #88ff0000.
                        boolean selected = selected_flags[i];
                        float box_rot = rotDegree[i];

                        // Choose bounding box color
                        boxPaint.setColor(Color.parseColor(selected ? "#8800ff00" : "#88ff0000"));
                        boxPaint.setStyle(Paint.Style.STROKE);

                        // A one-dimensional box whose angle is INVALID_ANGLE gets no outline at
                        // all.
                        if (box_classes[i] == ObjectDetector.TYPE_SECONDARY) {
                            if (rotDegree[i] != SkewDetector.INVALID_ANGLE) {

                                // Angles within 1° of 0, 90 or 180 draw an upright rectangle, e.g.
                                // 0.5 gives a rectangle and 30 a rotated shape.
                                if ((1.0f <= Math.abs(box_rot) && Math.abs(box_rot) <= 89.f)
                                        || (91.f <= Math.abs(box_rot) && Math.abs(box_rot) <= 179.f)) {

                                    // Below 45° the rotation is the negated angle; from 45 to 90
                                    // it is 90 minus the angle with the angle's sign, e.g. 30
                                    // gives -30, 60 gives 30, -60 gives -30.
                                    float th = -box_rot;
                                    if (45.f <= Math.abs(box_rot) && Math.abs(box_rot) <= 90.f) {
                                        th = 90.f - Math.abs(box_rot);
                                        if (box_rot < 0)
                                            th *= -1;
                                    }

                                    // The four corners of location are rotated around its centre.
                                    Point[] polygon = new Point[4];
                                    final Point polygonCenter = new Point(location.centerX(), location.centerY());
                                    polygon[0] = RotationPathHelper.rotatePoint(th, polygonCenter.x, polygonCenter.y, new Point(location.left, location.top));
                                    polygon[1] = RotationPathHelper.rotatePoint(th, polygonCenter.x, polygonCenter.y, new Point(location.right, location.top));
                                    polygon[2] = RotationPathHelper.rotatePoint(th, polygonCenter.x, polygonCenter.y, new Point(location.right, location.bottom));
                                    polygon[3] = RotationPathHelper.rotatePoint(th, polygonCenter.x, polygonCenter.y, new Point(location.left, location.bottom));

                                    // adjustedCorner picks the corner whose edge from corner 0 is
                                    // adjusted. It is corner 3 for skews under 45° and corner 1
                                    // from 45° on.
                                    int adjustedCorner = 3;
                                    if (Math.abs(box_rot) >= 45.f)
                                        adjustedCorner = 1;

                                    // Length of the edge from corner 0 to adjustedCorner before
                                    // adjustment.
                                    int edgeLength = SkewDetector.angleBetween(new LineSegment(polygon[0].x, polygon[0].y),
                                            new LineSegment(polygon[adjustedCorner].x, polygon[adjustedCorner].y)).length;

                                    new StringBuilder("((int)Math.abs(Math.abs(rotDegree) - 45) / 5 ) = ")
                                            .append((int) Math.abs(Math.abs(box_rot) - 45.0f) / 5);
                                    // The amount is the integer part of ||rot| - 45| divided by 5,
                                    // times 10, kept between 10 and 80: 30° gives 30, 5° gives 80,
                                    // 44° gives 10, 100° gives 80.
                                    RotationPathHelper.adjustPoints(polygon, adjustedCorner,
                                            Math.min(Math.max((int) Math.abs(Math.abs(box_rot) - 45.0f) / 5 * 10, 10), 80), edgeLength);
                                    new StringBuilder().append(edgeLength).append(" ---> ")
                                            .append(SkewDetector.angleBetween(new LineSegment(polygon[0].x, polygon[0].y),
                                                    new LineSegment(polygon[adjustedCorner].x, polygon[adjustedCorner].y)).length);

                                    // Starts at corner 0 and goes 3, 2, 1, 0, closing the shape.
                                    Path path = new Path();
                                    path.moveTo(polygon[0].x, polygon[0].y);
                                    for (int k = 3; k >= 0; k--)
                                        path.lineTo(polygon[k].x, polygon[k].y);

                                    canvas.drawPath(path, boxPaint);
                                } else {
                                    canvas.drawRect(location, boxPaint);
                                }
                            }
                        } else {
                            canvas.drawRect(location, boxPaint);
                        }
                    }

                    // Padded the same way as the crop in detectBarcodes, so it gives the top-left
                    // offset for the crop-relative polygon.
                    Rect polygonLocation = computeScanRect(boxes[i], paddingPercent, box_classes[i]);

                    if (selected_flags[i]) {
                        Point[][] polygon = this.detector.getLocations();
                        if (polygon != null && polygon[i] != null) {
                            // 인식된 polygon을 그리는 코드
                            RotationPathHelper.adjustQuad(polygon[i]);

                            try {
                                // Polygon points are shifted by the padded rectangle's top-left
                                // and kept inside the canvas.
                                Path path = RotationPathHelper.clampedPath(polygon[i], polygonLocation.left, polygonLocation.top,
                                        canvas.getWidth(), canvas.getHeight());
                                // Formats are grouped by colour at alpha BB; any other format is
                                // filled green.
                                switch (classids[i]) {
                                    case Barcode.CODE_128:
                                    case Barcode.CODE_39:
                                    case Barcode.CODE_93:
                                        boxPaint.setColor(Color.parseColor(String.format("#%s85D4BE", "BB")));
                                        break;
                                    case Barcode.CODABAR:
                                    case Barcode.ITF:
                                        boxPaint.setColor(Color.parseColor(String.format("#%sFFDF6F", "BB")));
                                        break;
                                    case Barcode.DATA_MATRIX:
                                    case Barcode.QR_CODE:
                                    case Barcode.PDF417:
                                        boxPaint.setColor(Color.parseColor(String.format("#%s7DABD0", "BB")));
                                        break;
                                    case Barcode.EAN_13:
                                    case Barcode.UPC_A:
                                        boxPaint.setColor(Color.parseColor(String.format("#%sD6E9AA", "BB")));
                                        break;
                                    case Barcode.EAN_8:
                                    case Barcode.UPC_E:
                                        boxPaint.setColor(Color.parseColor(String.format("#%sFBC1AD", "BB")));
                                        break;
                                    default:
                                        boxPaint.setColor(Color.parseColor(String.format("#%s00FF00", "BB")));
                                        break;
                                }
                                // The polygon is filled rather than outlined, so the code area is
                                // covered.
                                boxPaint.setStyle(Paint.Style.FILL);

                                canvas.drawPath(path, boxPaint);

                                // Not yet supported 문구
                                if (classids[i] == Barcode.ITF) {
                                    // ITF polygons also get a "not yet supported" label at their
                                    // first point, scaled by scalePoint and offset by the padded
                                    // rectangle.
                                    int color = Color.argb(255, 186, 86, 86);

                                    boxPaint.setColor(color);
                                    boxPaint.setStyle(Paint.Style.STROKE);

                                    Paint textPaint = new Paint();
                                    textPaint.setTextSize(40);
                                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                    textPaint.setAntiAlias(true);
                                    textPaint.setColor(color);

                                    // The label position comes from the polygon's first corner.
                                    Point tp = RotationPathHelper.scalePoint(polygon[i][0]);
                                    canvas.drawText(getString(R.string.not_yet_supported), polygonLocation.left + tp.x, polygonLocation.top + tp.y,
                                            textPaint);
                                }
                            } catch (Exception e) {
                                // A failure while building or drawing one polygon is logged and
                                // only that box is skipped.
                                Log.d("#SG01", e.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stopping first restarts the beep even when one is still playing.
     */
    private void playToneSound() {
        toneGenerator.stopTone();
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
    }

    /**
     * Closes the camera before stopping the thread, then restores the brightness saved in
     * onResume.
     */
    @Override
    public void onPause() {
        closeCamera();
        stopBackgroundThread();

        restoreScreenBrightness();
        super.onPause();
    }

    /**
     * Saves the current brightness before forcing full brightness, so restoreScreenBrightness
     * needs this to have run first.
     */
    private void raiseScreenBrightness() {
        savedBrightness = windowParams.screenBrightness;

        windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getActivity().getWindow().setAttributes(windowParams);
    }

    /**
     * Writes back the value saved by raiseScreenBrightness.
     */
    private void restoreScreenBrightness() {
        windowParams.screenBrightness = savedBrightness;
        getActivity().getWindow().setAttributes(windowParams);
    }

    /**
     * quitSafely lets already-due messages run before the looper ends, and join waits for that; an
     * interrupt leaves the thread fields as they were.
     */
    private void stopBackgroundThread() {
        this.backgroundThread.quitSafely();

        try {
            this.backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
            synchronized (stateLock) {
                backgroundRunning = false;
            }
        } catch (InterruptedException e) {
        }
    }

    /**
     * Sets the flag under stateLock and posts detectionTask again.
     */
    private void resumeDetection() {
        synchronized (stateLock) {
            backgroundRunning = true;
        }
        backgroundHandler.post(detectionTask);
    }

    private int getHalfScreenHeight() {
        WindowManager winManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        final Display display = winManager.getDefaultDisplay();

        final Point scr_size = new Point();
        display.getSize(scr_size);
        Size screensize = new Size(scr_size.x, scr_size.y);

        return (int) (screensize.getHeight() * 0.5f);
    }

    /**
     * Grabs the preview at the same size detectBarcodes uses.
     */
    private Bitmap capturePreviewBitmap() {
        Size size = cameraRotated ? new Size(rawPreviewSize.getHeight(), rawPreviewSize.getWidth()) : new Size(textureView.getWidth(), textureView.getHeight());
        return textureView.getBitmap(size.getWidth(), size.getHeight());
    }

    /**
     * Same as the show branch of toggleResultList: fill the adapter from a snapshot of
     * scanResults, set the count, size and show the list.
     */
    private void populateResultList() {
        resultAdapter.clearItems();
        for (ScanResult result : this.scanResults) {
            String typeName = "";
            switch (result.format) {
                case Barcode.CODE_128:    typeName = "CODE_128"; break;
                case Barcode.CODE_39:    typeName = "CODE_39";  break;
                case Barcode.CODE_93:    typeName = "CODE_93";  break;
                case Barcode.CODABAR:    typeName = "CODABAR";  break;
                case Barcode.DATA_MATRIX:   typeName = "DATA_MATRIX"; break;
                case Barcode.EAN_13:   typeName = "EAN_13";   break;
                case Barcode.EAN_8:   typeName = "EAN_8";    break;
                case Barcode.ITF:  typeName = "ITF";      break;
                case Barcode.QR_CODE:  typeName = "QR_CODE";  break;
                case Barcode.UPC_A:  typeName = "UPC_A";    break;
                case Barcode.UPC_E: typeName = "UPC_E";    break;
                case Barcode.PDF417: typeName = "PDF417";   break;
            }
            resultAdapter.items.add(
                    new ResultItem(new BitmapDrawable(getResources(), result.image), result.text, typeName));
            resultAdapter.notifyDataSetChanged();
        }
        resultCountView.setText(String.format("Total : %d", this.scanResults.size()));

        resizeResultList();
        this.resultList.setVisibility(View.VISIBLE);
        this.resultList.bringToFront();
    }

    // Darkens the area below the preview
    protected final void drawOverlayMask(Canvas canvas) {
        // Example: canvas 1080x2000, aspect 0.5625, header 150 gives a top of 1275 and a bottom of
        // 2300.
        canvas.drawRect(0.0f, canvas.getHeight() * getPreviewAspectRatio() + headerHeight, canvas.getWidth(),
                canvas.getHeight() + headerHeight * 2, overlayPaint);
    }

    /**
     * Brightness first, then OpenCV, then the background thread, because openCamera needs
     * backgroundHandler; without an available texture the camera opens from the surface listener
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();

        raiseScreenBrightness();

        // When the bundled OpenCV fails to load, loading goes through the async manager and
        // openCvCallback is notified later.
        if (!OpenCVLoader.initDebug()) {
            // Handle initialization error
            OpenCVLoader.initAsync("3.4.1", getActivity(), openCvCallback);
        } else {
            openCvCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        }

        // Must come before openCamera, which passes backgroundHandler to CameraManager.openCamera.
        startBackgroundThread();

        // If the texture is already available no surface callback will come, so the camera is
        // opened at once.
        if (this.textureView.isAvailable()) {
            openCamera();
        } else {
            PreviewController previewCtrl = new PreviewController(() -> reopenCamera());
            textureView.setSurfaceTextureListener(new SurfaceListener(previewCtrl));
        }
    }

    /**
     * Brightness to restore in onPause, saved in onResume.
     */
    private float savedBrightness;
    /**
     * Captured in onActivityCreated and reused for every brightness change.
     */
    private WindowManager.LayoutParams windowParams;
}
