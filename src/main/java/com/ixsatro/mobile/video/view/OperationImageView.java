/*
 * An ImageView that loads a url through Glide and shows the bitmap unchanged, as a circle, or
 * shrunk and blurred. The setImageUrl, setRoundImageUrl and setBlurImageUrl entry points set the
 * isRound and isBlur flags that setUrl reads to choose a branch. Round and blur loads hand the
 * bitmap to a Handler message (10001 round, 10002 blur), which calls setRoundBitmap or
 * setBlurBitmap. cUrl holds the last requested url so a repeated non-empty url is skipped, and the
 * shared listener clears it on failure. When radio is positive, onDraw clips drawing to a rounded
 * rectangle.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class OperationImageView extends ImageView {

	private int defId = 0;

	private String cUrl = "";

	private boolean isRound = false;

	private boolean isBlur = false;
	/**
	 * A Handler built with no Looper uses the Looper of the thread that creates the view; msg.obj
	 * is the Bitmap that Glide delivered.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			if(msg.what == 10001) {

				OperationImageView.this.setRoundBitmap(msg.obj);

			} else if(msg.what == 10002) {

				OperationImageView.this.setBlurBitmap(msg.obj);

			}

		};

	};

	public OperationImageView(Context context) {

		super(context);
		init(context);

	}

	public OperationImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context);

	}

	public OperationImageView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		init(context);

	}

	/**
	 * 初始化，默认无操作
	 * 
	 * @param context
	 */
	public void init(Context context) {
	}

	/**
	 * 设置图片尺寸
	 * 
	 * @param frame
	 */
	public void setFrame(RSRect frame) {
		if (frame != null) {
			// A null frame leaves the current layout params untouched.
			LayoutParams param = RSEngine.getFrame(frame);
			this.setLayoutParams(param);
		}
	}

	/**
	 * 设置默认图片
	 */
	public void setDefDrawable(Drawable d) {
		// The default is set as the background, so it stays behind whatever image is loaded later.
		this.setBackground(d);
	}

	/**
	 * 设置默认图片
	 */
	public void setDefResource(int def) {
		// The stored id becomes the placeholder and error image for later setUrl(url) calls.
		defId = def;
		this.setImageResource(def);
	}

	/**
	 * 加载url
	 * 
	 * @param url
	 */
	public void setImageUrl(String url) {

		isRound = false;

		isBlur = false;

		setUrl(url);

	}



	/**
	 * 加载圆角url
	 * 
	 * @param url
	 */
	public void setRoundImageUrl(String url) {

		isRound = true;

		setUrl(url);

	}

	/**
	 * 加载模糊url
	 * 
	 * @param url
	 */
	public void setBlurImageUrl(String url) {

		// isRound is not cleared here, and setRoundImageUrl does not clear isBlur; setUrl checks
		// isBlur first, so blur wins until setImageUrl resets both.
		isBlur = true;

		setUrl(url);

	}

	/**
	 * 加载url
	 * 
	 * @param url
	 */
	public void setUrl(String url) {

		setUrl(url, defId);

	}

	/**
	 * 加载url
	 * 
	 * @param url
	 * @param defId
	 */
	public void setUrl(String url, int defId) {

		// This returns before cUrl changes, so the same url can still load later.
		if(RSUtils.isDestroy(OperationImageView.this.getContext())) {

			return;

		}

		// Calling setUrl("a") twice loads once; an empty url is never skipped, so the clearing
		// branch runs every time.
		if(!url.equals("") && cUrl.equals(url)) {

			return;

		}

		cUrl = url;

		if(url.length() > 0 && GlideImageUtils.isContextValid(OperationImageView.this.getContext())) {

			if(isBlur) {
				Glide.with(OperationImageView.this.getContext()).asBitmap().load(url).error(defId).placeholder(defId).listener(mRequestListener)

								.into(new BitmapImageViewTarget(this) {

									@Override
									protected void setResource(Bitmap resource) {

										// The plain bitmap is shown first; the queued message then
										// replaces it with the processed version.
										super.setResource(resource);

										if(RSUtils.isDestroy(OperationImageView.this.getContext())) {

											return;

										}

										Message message = new Message();
										message.what = 10002;
										message.obj = resource;
										myHandler.sendMessage(message);

									}
								});
			} else if(isRound) {
				Glide.with(OperationImageView.this.getContext()).asBitmap().load(url).error(defId).placeholder(defId).listener(mRequestListener)

								.into(new BitmapImageViewTarget(this) {

									@Override
									protected void setResource(Bitmap resource) {

										super.setResource(resource);

										if(RSUtils.isDestroy(OperationImageView.this.getContext())) {

											return;

										}

										Message message = new Message();
										message.what = 10001;
										message.obj = resource;
										myHandler.sendMessage(message);

									}
								});
			} else {
				// This branch does not pass mRequestListener, so cUrl is not cleared here when a
				// load fails.
				GlideUtils.loadImage(OperationImageView.this.getContext(), url, this, defId, defId);
			}

		} else {

			if(GlideImageUtils.isContextValid(OperationImageView.this.getContext())) {
				// Clearing cancels any pending request on this view, and the removeMessages calls
				// below drop queued round or blur results, so a late result cannot overwrite the
				// reset.
				Glide.with(OperationImageView.this.getContext()).clear(this);
			}
			myHandler.removeMessages(10001);
			myHandler.removeMessages(10002);

			// Without a usable url or context, only a non-zero defId is shown; otherwise the
			// image left after clearing the earlier request stays.
			if(defId != 0) {
				setImageResource(defId);
			}

		}

	}

	/**
	 * 重置图片
	 */
	public void resetImage() {

		// Clearing cUrl lets the next setUrl with the same url load again.
		cUrl = "";
		if(defId != 0) {

			this.setImageResource(defId);

		} else {

			this.setImageResource(0);

		}

	}

	public void setRoundBitmap(Object resource) {

		try {
			// Anything that is not a Bitmap is ignored, and exceptions are swallowed, so the plain
			// bitmap already set stays visible.
			if(resource != null && resource instanceof Bitmap) {

				Bitmap bitmap = (Bitmap) resource;
				RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(OperationImageView.this.getContext().getResources(),
								bitmap);
				roundedBitmapDrawable.setGravity(Gravity.CENTER);
				// Circular mode draws the bitmap as a centred circle.
				roundedBitmapDrawable.setCircular(true);

				setImageDrawable(roundedBitmapDrawable);
			}
		} catch (Exception e) {
		}
	}

	public void setBlurBitmap(Object resource) {

		try {
			if(resource != null && resource instanceof Bitmap) {

				Bitmap bitmap = (Bitmap) resource;

				// Integer division shrinks the bitmap, for example 800x600 to 100x75. A side under
				// 8 px gives a zero size, and the resulting exception is caught.
				Bitmap tempResult = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, false);

				RenderScript renderScript = RenderScript.create(OperationImageView.this.getContext());
				Allocation allIn = Allocation.createFromBitmap(renderScript, tempResult, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
				Allocation allOut = Allocation.createTyped(renderScript, allIn.getType());
				// The intrinsic blur exists only from API 17.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
					// A radius of 6 px on the one-eighth image covers about 48 px of the source
					// bitmap.
					scriptIntrinsicBlur.setRadius(6f);
					scriptIntrinsicBlur.setInput(allIn);
					scriptIntrinsicBlur.forEach(allOut);
				}
				// The small bitmap is reused as the output buffer.
				allOut.copyTo(tempResult);
				// Each call creates and destroys its own RenderScript context.
				renderScript.destroy();
				setImageBitmap(tempResult);
			}
		} catch (Exception e) {
		}
	}

	RequestListener mRequestListener = new RequestListener() {

		@Override
		public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

			// Clearing cUrl lets the same url be retried; returning false lets Glide show the
			// error resource.
			cUrl = "";
			return false;

		}

		@Override
		public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

			// Returning false lets the target receive the bitmap, which triggers the setResource
			// overrides above.
			return false;

		}
	};

	/**
	 * Corner radius in pixels; any value of 0 or less turns clipping off.
	 */
	public float radio = -1;
	@Override
	protected void onDraw(@NonNull Canvas canvas) {
		if (radio > 0) {
			// Each of the four corners uses radio for both its x and y radius.
			float[] rids = new float[]{radio, radio , radio, radio, radio, radio, radio, radio};
			Path path = new Path();
			int w = getWidth();
			int h = getHeight();
			RectF rectf = new RectF(0, 0, w, h);
			path.addRoundRect(rectf, rids, Path.Direction.CW);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.clipPath(path);
		}
		// The image is drawn inside the clip set above, if one was set.
		super.onDraw(canvas);
	}
}
