/*
 * Keeps a device size and a render size for a GL surface, plus the factor relating them, and keeps
 * both in landscape form with width not below height after init and on configuration change. The
 * constructor seeds both sizes from the display metrics, initViewSize replaces them once with the
 * real view size, and computeSize rescales the render size from the device size, either from a
 * factor given directly or from one looked up in a per-device table. The getters hand out the live
 * Size objects, so later calls change what a caller already holds.
 */
package com.android.gl2jni;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class DynamicResolution {
	private static final Logger LOGGER = LoggerFactory.getLogger(DynamicResolution.class);
	public static class Size {
		public int _width = 0;
		public int _height = 0;

		public Size(int width, int height) {
			_width = width;
			_height = height;
		}
		void swapSize() {
			int tmp = _width;
			_width = _height;
			_height = tmp;
		}
	}
	private float _scale = 1.0f;
	private Size _deviceSize;
	private Size _renderSize;
	private boolean _bInitSize = false;
	private  Map<String,Float> _ruleDevices;
	
	public DynamicResolution(Context context) {
		Resources rs = context.getResources();
		// The 960x640 start values are overwritten on the next two lines by the display metrics.
		Point windowsSize = new Point(960, 640);
		windowsSize.x = rs.getDisplayMetrics().widthPixels;
		windowsSize.y = rs.getDisplayMetrics().heightPixels;
		_deviceSize  = new Size(windowsSize.x, windowsSize.y);
		_renderSize   = new Size(windowsSize.x, windowsSize.y);
		_ruleDevices    = new HashMap<String, Float>();
		
	}
	
	public void initViewSize(int width, int height) {
		// Only the first call takes effect; later view sizes are ignored, so they cannot reset a
		// render size already scaled by computeSize.
		if(!_bInitSize) {
			_deviceSize._width = width;
			_deviceSize._height = height;
			_renderSize._width = width;
			_renderSize._height = height;
			_bInitSize = true;
			if(_deviceSize._width < _deviceSize._height) {
				_deviceSize.swapSize();
			}
			if(_renderSize._width < _renderSize._height) {
				_renderSize.swapSize();
			}
		}
	}
	
	public Size getRenderSize() {
		return _renderSize;
	}
	
	public Size getDeviceSize() {
		return _deviceSize;
	}
	
	public void addRuleDevice(String deviceName, float frac) {
		LOGGER.debug( "addRuleDevice", "frac:" + frac);
		_ruleDevices.put(deviceName, frac);
	}
	
	public void computeSize(String device) {
		// Scans every rule and scales only on an exact name match; with no match, or a null
		// device, the render size and scale stay as they were.
		for(String key:_ruleDevices.keySet()) {
			if(key.equals(device)) {
				Float frac = _ruleDevices.get(device);
				LOGGER.debug( "computeSize", "frac:" + frac.floatValue());
				this.computeSize(frac.floatValue());
			}
		}
	}
	
	public void computeSize(float frac) {
		LOGGER.debug( "computeSize", "frac:" + frac);
		// Each call restarts from the device size, so repeated calls do not compound: 1919x1080 at
		// 0.5 gives 959x540, as the int cast truncates.
		_renderSize._width = _deviceSize._width;
		_renderSize._height = _deviceSize._height;
		if(frac != 1) {
			_renderSize._width = (int) (_deviceSize._width * frac);
			_renderSize._height = (int) (_deviceSize._height * frac);
		}
		_scale = frac;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		// Puts both sizes back into landscape form whatever the new orientation is.
		if(_deviceSize._width < _deviceSize._height){
			 _deviceSize.swapSize();
		}
		if(_renderSize._width < _renderSize._height) {
			_renderSize.swapSize();
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
	}

	public float getScale() {
		return _scale;
	}
}
