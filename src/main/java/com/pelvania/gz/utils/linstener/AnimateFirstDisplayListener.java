/*
 * Image-loading listener that shows and hides an optional progress bar around each load, fades a
 * bitmap in the first time its URI is displayed, and then calls the overridable onloadComplete
 * hook. The static URI list is shared by every instance, so whether a fade runs depends on all
 * earlier loads, not just this listener's.
 */
package com.pelvania.gz.utils.linstener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/*
 * 图片加载异步监听: 
 *   -处理加载进度条
 *   -淡入效果
 *   -监听到图片加载完毕回调onLoadComplete()
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
	Context context = null;
	ProgressBar spinner = null;
	/**
	 * Shared across all instances and threads, and URIs are only ever added here. For example, a
	 * second load of the same URI, even through a new listener, skips the fade.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	public AnimateFirstDisplayListener(){
		
	}
	
	/**
	 * 使用默认实现的显示ProgressBar 的异步加载监听 <br/>
	 * 1.显示进度条 <br/>
	 * 2.防显示 <br/>
	 * 3.并且执行onloadComplete()
	 * @param context
	 * @param spinner ：进度条
	 */
public AnimateFirstDisplayListener(Context context,ProgressBar spinner){
		this.context = context;
		this.spinner = spinner;
	}
public AnimateFirstDisplayListener(Context context){
	this.context = context;
}

@Override
public void onLoadingStarted(String imageUri, View view) {
	// Spinner is null when built without one, so progress handling is skipped.
	if(spinner!=null){
		spinner.setVisibility(View.VISIBLE);
		}
}

@Override
public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	if(spinner!=null){
		spinner.setVisibility(View.GONE);
		}
}

@Override
public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	
	if(loadedImage!=null){
	// The cast assumes the target view is an ImageView whenever a bitmap arrives.
	ImageView imageView = (ImageView) view;
	boolean firstDisplay = !displayedImages.contains(imageUri);
	if (firstDisplay) {
		
		FadeInBitmapDisplayer.animate(imageView, 500);
		displayedImages.add(imageUri);
	}
	
	}
	if(spinner!=null){
		spinner.setVisibility(View.GONE);
		}
	// Runs after every completion, even one with a null bitmap; failed loads never reach it.
	onloadComplete();
}
/**
 * 图片加载完毕调用  <br/>
 * 如果需要 ，调用者可以重写该方法
 */
protected void onloadComplete(){
}

}
