/*
 * Shows a full-screen preview of one saved file whose path arrives in the media_path extra. A path
 * ending in .jpg goes into an image view, a path ending in .mp4 goes into a video view that starts
 * playing at once, and any other ending shows neither. The back, share, share-to-app and delete
 * buttons all go through onClick. Video playback is paused, restarted and suspended along with the
 * lifecycle. A native ad is requested on creation and placed in the ad layout when its callback
 * fires. A successful delete returns the deleted path to the caller as the activity result.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.account.AppRequestBuilder;
import app.ads.callback.NativeAdLoadedCallback;
import app.ads.loader.NativeAdLoader;
import app.ui.listeners.VideoTouchListener;

import common.util.AppHelper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lorbelix.storydownloader.R;

import java.io.File;

/**
 * Serves as its own click listener for the four buttons and as the callback that receives the
 * loaded native ad.
 */
public class LocalPrevActivity extends AppCompatActivity implements View.OnClickListener, NativeAdLoadedCallback {
	
	/**
	 * The path of the story media to be previewed
	 */
	public String mediaPath;
	/**
	 * Stays null unless the path ends in .mp4, which is why the lifecycle methods check it before
	 * touching playback.
	 */
	public VideoView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		//-- Hide the status bar --
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
		immersionBar.init();
		setContentView(R.layout.activity_local_prev);
		/**
		 * Need this to prevent android.os.FileUriExposedException
		 */
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		//-- Retrieve story media's path --
		Intent intent = getIntent();
		this.mediaPath = intent.getStringExtra("media_path");
		// With no path, onCreate returns before any button is wired, so the buttons get no
		// listeners and no ad is requested.
		if(this.mediaPath == null)return;
		// The match is on exact lowercase endings, so a name such as .JPG or .png shows nothing.
		if(this.mediaPath.endsWith(".jpg")){
			String imgPath = this.mediaPath;
			ImageView img_storyPrev = findViewById(R.id.storyPrev_image);
			img_storyPrev.setVisibility(View.VISIBLE);
			AppRequestBuilder imageRequest = AppHelper.imageLoader(LocalPrevActivity.this).asDrawable().load(imgPath);
			imageRequest.into(img_storyPrev);
		}else if(this.mediaPath.endsWith(".mp4")){
			videoView = findViewById(R.id.storyPrev_video);
			videoView.setVisibility(View.VISIBLE);
			// The four parent-aligned rules stretch the video view over the whole parent.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			videoView.setLayoutParams(params);
			videoView.setVideoPath(this.mediaPath);
			videoView.requestFocus();
			videoView.start();
			videoView.setOnTouchListener(new VideoTouchListener(this));
		}
		ImageButton btn_back = findViewById(R.id.btn_back);
		ImageButton btn_instagram = findViewById(R.id.btn_instagram);
		ImageButton btn_share = findViewById(R.id.btn_share);
		ImageButton btn_delete = findViewById(R.id.btn_delete);

		btn_back.setOnClickListener(this);
		btn_instagram.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		// The loader is given three ad unit ids and this activity, and its result arrives in
		// onNativeAdLoaded.
		new NativeAdLoader(
				"YOUR_NATIVE_AD_UNIT_ID_1",
				"YOUR_NATIVE_AD_UNIT_ID_2",
				"YOUR_NATIVE_AD_UNIT_ID_3",
				this
		);

	}

	@Override
	public void onPause(){
		super.onPause();
		// Pauses only a visible video that is playing; onResume restarts it only when it is not
		// playing.
		if(videoView != null && videoView.getVisibility() == View.VISIBLE && videoView.isPlaying())
			videoView.pause();
	}

	@Override
	public void onResume(){
		// Applied again on every resume so the status bar stays hidden after coming back from
		// another screen, such as the share chooser.
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
		immersionBar.init();
		super.onResume();
		if(videoView != null && videoView.getVisibility() == View.VISIBLE && !videoView.isPlaying())
			videoView.start();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// suspend releases the video view's player resources once the activity is being destroyed.
		if(videoView != null && videoView.getVisibility() == View.VISIBLE)videoView.suspend();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_share:
				if(mediaPath == null)return;
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				if(mediaPath.endsWith(".jpg")){
					share.setType("image/*");
				}else if(mediaPath.endsWith(".mp4")){
					share.setType("video/*");
				}
				// The intent carries a file URI built straight from the path; for endings other
				// than .jpg and .mp4, no MIME type is set.
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaPath)));
				startActivity(Intent.createChooser(share, "Share"));
				break;
			case R.id.btn_delete:
				String imgPath = this.mediaPath;
				File imgFile = new File(imgPath);
				// The media store row is removed only after the file itself is deleted; if the
				// file delete fails, nothing changes and the screen stays open.
				if(imgFile.delete()){
					try{
						// The row is matched where the DATA column equals the path, and the .mp4
						// ending decides between the video and image tables.
						getContentResolver().delete(
								imgPath.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								MediaStore.MediaColumns.DATA + "=?",
								new String[]{imgPath}
						);
						// The caller gets the deleted path under delete_path with RESULT_OK; if
						// the resolver throws, both the result and finish are skipped.
						Intent intent = new Intent();
						intent.putExtra("delete_path", imgPath);
						setResult(RESULT_OK, intent);
						finish();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				break;
			case R.id.btn_instagram:
				if(mediaPath == null)return;
				Intent instaShare = new Intent(Intent.ACTION_SEND);
				// Any ending other than .mp4 is shared as an image here, whereas btn_share leaves
				// the type unset for other endings.
				instaShare.setType(mediaPath.endsWith(".mp4") ? "video/*" : "image/*");
				instaShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mediaPath)));
				// Restricting the intent to one package means the chooser can offer only that app.
				instaShare.setPackage("com.instagram.android");
				instaShare = Intent.createChooser(instaShare, getResources().getString(R.string.share_title));
				startActivity(instaShare);
				break;
		}
	}

	@Override
	public void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		LinearLayout placeholder = findViewById(R.id.ad_layout);
		AppHelper.showNativeAd(unifiedNativeAd, placeholder, this);
	}
}
