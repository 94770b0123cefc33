/*
 * Mouse-mode touch handling for the remote canvas: gestures become clicks, drags and wheel steps
 * at the remote point under the finger. In the centered layout, onTouchEvent instead turns each
 * down, move and up into a drawing point carrying a pen code, a mask and a value of 0, 2 or 4.
 * That point goes either straight to the activity or out as message 4372, and the detectors are
 * bypassed. Otherwise onScroll and onTouchEvent share the dragging flag to bracket a one-finger
 * drag. A second-finger snapshot drives a Samsung-only two-finger wheel before events go on to the
 * base class detectors.
 */
package com.pelnemex.mirrorreceiver.vnc.handler;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;
import com.pelnemex.mirrorreceiver.vnc.bean.PointerMessage;
import com.pelnemex.mirrorreceiver.vnc.bean.WheelMessage;
import com.pelnemex.mirrorreceiver.vnc.gesture.AbstractGestureInputHandler;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;

public class PointMouseInputHandler extends AbstractGestureInputHandler {
	private final String tag = "PointMouseInputHandler";
	VncCanvasActivity activity2;
	/**
	 * Instantiates a new mouse-mode input handler.
	 *
	 * @param activity the canvas activity
	 */
	public PointMouseInputHandler(VncCanvasActivity activity) {
		super(activity);
		activity2=activity;
	}

	/**
	 * Set once a one-finger scroll has sent a drag point. On the next ACTION_UP, onTouchEvent
	 * sends the final point and clears it.
	 */
	private boolean dragging;
	/**
	 * Snapshot taken when another finger goes down: the first pointer's position, the time, and
	 * the spread to pointer 1. The Samsung scroll test uses it to tell a vertical scroll from a
	 * pinch.
	 */
	float pointerDownX;
	float pointerDownY;
	long pointerDownTime;
	double startPointerDistance;

	private double distance(float x1, float y1,float x2,float y2){
		return Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
	}

	/**
	 * The event is mapped to remote coordinates once. Then down, up, down, up go through
	 * handleMotionEvent with the action flipped each time, so the remote side gets two clicks. The
	 * event is left as ACTION_UP.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Log.d(tag,"onDoubleTap e:"+e.getAction());
		remoteMouseStayPut(e);
		activity2.getVncCanvas().handleMotionEvent(e, true);
		e.setAction(MotionEvent.ACTION_UP);
		activity2.getVncCanvas().handleMotionEvent(e, false);
		e.setAction(MotionEvent.ACTION_DOWN);
		activity2.getVncCanvas().handleMotionEvent(e, true);
		e.setAction(MotionEvent.ACTION_UP);
		return activity2.getVncCanvas().handleMotionEvent(e, false);
	}

	/**
	 * Any new touch stops the activity's mouse controller. The true result is what the detector
	 * reports for ACTION_DOWN.
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		activity2.mouseController.stop();

		return true;
	}

	/**
	 * A long press sends a down and an up with the third argument true, the same button choice a
	 * tap gets when useSecondaryButton is set. The event's action is then restored to ACTION_DOWN.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(tag,"onLongPress");
		remoteMouseStayPut(e);
		activity2.getVncCanvas().dispatchMotionEvent(e, true, true);
		e.setAction(MotionEvent.ACTION_UP);
		activity2.getVncCanvas().dispatchMotionEvent(e, false, true);
		e.setAction(MotionEvent.ACTION_DOWN);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		Log.d(tag,"onScroll");
			// With two or more fingers, nothing is sent while pinching. Otherwise a vertical step
			// of more than 10 px sends one wheel message. distanceY is the previous y minus the
			// current y, so a negative value (finger moving down) sends true. Smaller steps send
			// nothing but still report the scroll as consumed.
			if (e2.getPointerCount() > 1) {
				Log.d(tag,"onScroll inScaling："+scaling);
				if (scaling) {
					return false;
				}
				Log.d(tag,"onScroll distanceY:"+distanceY+"distanceX："+distanceX+"e1A"+e1.getAction()+"e2A"+e2.getAction());
				if (Math.abs(distanceY) > 10) {
					if (activity2.getVncCanvas() == null) {
						activity2.finish();
						return true;
					}
					remoteMouseStayPut(e2);
					// 4664: wheel message
					if (distanceY < 0) {
						//向下滑动
						EventDispatcher.getInstance().notifyListeners(4664,
								new WheelMessage((int)e2.getX(),(int)e2.getY(),true));

					} else {
						//向上滑动
						EventDispatcher.getInstance().notifyListeners(4664,
								new WheelMessage((int)e2.getX(),(int)e2.getY(),false));
					}
					return true;
				}
			} else {
				Log.d(tag,"拖拽 e2 before"+e2.toString());

				// With one finger, a copy is mapped so the detector's own event keeps its view
				// coordinates. The copy is sent with true, and dragging lets the final ACTION_UP
				// in onTouchEvent finish the drag.
				MotionEvent event=MotionEvent.obtain(e2);
				Log.d(tag,"拖拽 event before"+event.toString());
				remoteMouseStayPut(event);
				Log.d(tag,"拖拽 event after"+event.toString());
				activity2.getVncCanvas().handleMotionEvent(event, true);
				dragging = true;
			}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Log.d(tag,"onSingleTapConfirmed");
		// A multi-pointer tap uses the same button choice as useSecondaryButton.
		boolean multipleMice = e.getPointerCount() > 1;	
		remoteMouseStayPut(e);
		activity2.getVncCanvas().dispatchMotionEvent(e, true, (multipleMice || activity2.getVncCanvas().useSecondaryButton));
		e.setAction(MotionEvent.ACTION_UP);
		return activity2.getVncCanvas().dispatchMotionEvent(e, false, (multipleMice || activity2.getVncCanvas().useSecondaryButton));		
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Log.d(tag,"onTouchEvent");
		// Here we process all of the MotionEvents that are not scaling events
		// or other gestures.
		if (activity2.getCanvasLayout().isSendWordsShown())
			activity2.getCanvasLayout().setSendWordsVisible(false);

		// In the centered layout every event becomes a drawing point and true is returned here, so
		// neither detector sees it. Example: with scrollX 100 and viewToPcX returning 250, the x
		// sent is 350.
		if (activity2.centeredLayout) {
			if (activity2.getVncCanvas() == null) {
				activity2.finish();
				return true;
			}
			Log.d(tag,"mActivity.getVNCCanvas().absoluteXPosition:"+activity2.getVncCanvas().scrollX);
			int xxxx = activity2.getVncCanvas().viewToPcX((int) e.getX())+activity2.getVncCanvas().scrollX;
			int yyyy = activity2.getVncCanvas().viewToPcX((int) e.getY())+activity2.getVncCanvas().scrollY;
			Log.d(tag,"xxxx:"+xxxx+"yyyy:"+yyyy);
		// 4372: pointer message
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// deviceType 1 sends the point straight through the activity, and any other type
				// broadcasts it. The last argument is 0 for down, 2 for move and 4 for up.
				if (activity2.getConnection().deviceType==1){

					activity2.sendDrawPicData(getCursorHexCode(),getButtonMask() , xxxx, yyyy, 0);
				}else {

					EventDispatcher.getInstance().notifyListeners(4372,
							new PointerMessage(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 0));
				}
					break;
			case MotionEvent.ACTION_UP:
				if (activity2.getConnection().deviceType==1){
					activity2.sendDrawPicData(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 4);
				}else {

					EventDispatcher.getInstance().notifyListeners(4372,
							new PointerMessage(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 4));
				}

				// Each lift ends a stroke: the stroke count grows, the per-stroke point count
				// restarts at 0, and the layout is told the stroke ended.
				activity2.getCanvasLayout().strokeCount++;
				activity2.getCanvasLayout().strokePointCount = 0;
				activity2.getCanvasLayout().onStrokeEnd();


				break;
			case MotionEvent.ACTION_MOVE:
				if (activity2.getConnection().deviceType==1){
					activity2.sendDrawPicData(getCursorHexCode() , getButtonMask(), xxxx, yyyy, 2);
				}else {
					EventDispatcher.getInstance().notifyListeners(4372,
										new PointerMessage(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 2));
				}

				break;
			default:
				break;
		}
		return true;
		}else {
		// If we are in drag mode, we handle the touch events differently than
		// in pointer mode.
		if (dragging) {
			// While dragging, only the lift is handled here: a copy is mapped, sent with true, and
			// dragging is cleared. All events then still reach the detectors below.
			if (e.getAction() == MotionEvent.ACTION_UP) {

				MotionEvent event=MotionEvent.obtain(e);

				remoteMouseStayPut(event);
				activity2.getVncCanvas().handleMotionEvent(event, true);
				dragging = false;
			}
		} else {
			switch (e.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				{
					// On Samsung devices only, with two or more pointers, a move counts as a
					// scroll when two things hold: the first pointer has moved more than 10 px
					// vertically from its snapshot, and the spread changed by under 20 px.
					// Example: snapshot y 400, now 385, spread 300 to 310 sends one wheel message
					// with true and skips the detectors.
					float scrollAmount=e.getY();
					//这里是针对三星平板的处理
					if ("samsung".equals(Build.MANUFACTURER)&&(Math.abs(scrollAmount-pointerDownY)>10)&&e.getPointerCount()>1&&Math.abs(distance(e.getX(),e.getY(),e.getX(1),e.getY(1))-startPointerDistance)<20)
					{
						remoteMouseStayPut(e);

						if (scrollAmount-pointerDownY < 0) {
							//向下滑动
							EventDispatcher.getInstance().notifyListeners(4664,
									new WheelMessage((int)e.getX(),(int)e.getY(),true));
						} else {
							//向上滑动
							EventDispatcher.getInstance().notifyListeners(4664,
									new WheelMessage((int)e.getX(),(int)e.getY(),false));
						}
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.d(tag,"MotionEvent.ACTION_POINTER_DOWN count:"+e.getPointerCount());
				if (e.getPointerCount()>1)
				{
					// The snapshot is retaken on every extra finger, so the latest one sets the
					// baseline.
					pointerDownX=e.getX();
					pointerDownY=e.getY();
					pointerDownTime=System.currentTimeMillis();
					startPointerDistance=distance(pointerDownX,pointerDownY,e.getX(1),e.getY(1));

				}
				break;

			}
		}
		}
		// Events not returned above go to the base class, which feeds the pinch and gesture
		// detectors.
		return super.onTouchEvent(e);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent evt) {

		return activity2.handleTrackball(evt);
	}

	@Override
	public String getName() {
		return "MOUSE_MODE";
	}

	@Override
	public boolean onGenericMotion(MotionEvent evt) {

		return false;
	}



	/**
	 * penType 11 gives 1, 6 gives 3, 10 gives 14, any other gives 0. penSize 4 then shifts
	 * left by 2 and size 3 by 1. Example: type 6, size 4 gives 12.
	 */
	private int getButtonMask() {

		long currentTime = System.currentTimeMillis();
		int buttonMask = 0;
		if (activity2.getCanvasLayout().penType == 11)
			buttonMask = 1;
		else if (activity2.getCanvasLayout().penType == 6)
			buttonMask = 3;
		else if (activity2.getCanvasLayout().penType == 10)
		buttonMask=14;
		if (activity2.getCanvasLayout().penSize == 4)
			buttonMask = buttonMask << 2;
		else if (activity2.getCanvasLayout().penSize == 3)
			buttonMask = buttonMask << 1;
		return buttonMask;
	}

	/**
	 * Two hex digits from penType (153 is "99", 102 is "66", otherwise "ff") followed by six
	 * colour digits. Example: type 10 with pure red gives "66ff0000".
	 */
	private String getCursorHexCode(){

		long currentTime = System.currentTimeMillis();
		int buttonMask;
		if (activity2.getCanvasLayout().penType == 11)
			buttonMask=153;
		else if (activity2.getCanvasLayout().penType == 10)
			buttonMask=102;
		else
			buttonMask=255;
		String hexString =Integer.toHexString(buttonMask);
		if(hexString.length()==1){
			hexString = '0' + hexString;
		}

		return hexString+ colorToHex(activity2.getCanvasLayout().penColor);
	}

	/**
	 * Builds six lowercase hex digits from the red, green and blue bytes, each padded to two
	 * digits, and ignores alpha. Example: 0xFF0A0B0C gives "0a0b0c".
	 */
	public String colorToHex (int rgb ) {
		StringBuffer stringBuffer = new StringBuffer();
		//十六进制
		String  R=Integer.toHexString(Color.red(rgb));
		String  G=Integer.toHexString(Color.green(rgb));
		String  B=Integer.toHexString(Color.blue(rgb));
		//判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
		R  =  R.length() ==1 ?"0" + R : R;
		G  =  G.length() ==1 ?"0" + G : G;
		B  =  B.length() ==1 ?"0" + B : B;
		stringBuffer.append(R);
		stringBuffer.append(G);
		stringBuffer.append(B);

		return stringBuffer.toString();
	}

	/**
	 * Rewrites the event in place to remote coordinates: the view position scaled by viewToPcX
	 * plus the pan offset. Callers passing detector events therefore change them.
	 */
	private void remoteMouseStayPut(MotionEvent event) {
		Log.d(tag,"remoteMouseStayPut e"+event.toString());
		int x = activity2.getVncCanvas().viewToPcX((int) event.getX())+activity2.getVncCanvas().scrollX;
		int y = activity2.getVncCanvas().viewToPcX((int) event.getY())+activity2.getVncCanvas().scrollY;
		event.setLocation(x,y);



	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent evt) {
		return false;
	}



}
