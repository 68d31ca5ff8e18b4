/*
 * Push receiver that parses a JSON payload into a PushBean and refreshes a splash folder under the
 * base path. It deletes the old "splash" and "splashImage" files, writes the bean through
 * SerializationCache.asyncPut, and starts a thread that runs ImageThread with the bean's mp_image
 * URL and the splashImage file. Every Throwable is caught and printed, so a malformed payload
 * never escapes the receiver.
 */
package com.jaldara.gsfinstaller.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.model.PushBean;
import com.jaldara.gsfinstaller.data.thread.ImageThread;
import com.jaldara.gsfinstaller.util.CommonUtil;
import com.jaldara.gsfinstaller.util.SerializationCache;
import com.pelnelor.sdk.push.ext.ExtPushReceiver;

import java.io.File;

public class MzwReceriver extends ExtPushReceiver {
	
	private static final String splashPath = "/android/data/com.jaldara.gsfinstaller/splash";
	
	@Override
	public void onPlayload(String str) {
		super.onPlayload(str);
		try {
			if(!TextUtils.isEmpty(str)){
					PushBean  bean = JSON.parseObject(str, new TypeReference<PushBean>() {}.getType());
					if(bean!=null){
						String basePath = CommonUtil.getBasePath(App.instance);
						File folder = new File(basePath + splashPath);
						// mkdirs also creates any missing parent folders; its result is not
						// checked.
						if(!folder.exists() || !folder.isDirectory()){
							folder.mkdirs();
						}
						// Old files are deleted before the cache write and image thread start, so
						// the deletions cannot remove the new data.
						File jsonFile = new File(folder, "splash");
						if(jsonFile.exists()){
							jsonFile.delete();
						}
						SerializationCache<PushBean> splashCache = new SerializationCache<>(folder);
						splashCache.asyncPut("splash", bean);
						String url = bean.getMp_image();
						File imgFile = new File(folder, "splashImage");
						if(imgFile.exists()){
							imgFile.delete();
						}
						ImageThread imgThread = new ImageThread(url, imgFile);
						Thread t = new Thread(imgThread);
						t.start();
					}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
	}
}
