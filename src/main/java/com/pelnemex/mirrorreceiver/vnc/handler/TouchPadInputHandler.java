/*
 * Touchpad-mode touch handling: finger movement nudges a remote cursor held in the canvas's mouseX
 * and mouseY, and clicks land at that cursor rather than under the finger. One-finger scrolls move
 * the cursor by the scaled scroll distance. A long press starts a drag that follows later moves
 * through an acceleration curve until a lift. A quick two-finger tap clicks at the cursor with the
 * same button choice as useSecondaryButton. The centered layout sends drawing points as
 * PointerMouseInputHandler does, and two-finger vertical scrolls send wheel messages.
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

public class TouchPadInputHandler extends AbstractGestureInputHandler {
	private final String tag = "TouchPadInputHandler";
	VncCanvasActivity activity3;
	/**
	 * Instantiates a new touchpad-mode input handler.
	 *
	 * @param activity the canvas activity
	 */
	public TouchPadInputHandler(VncCanvasActivity activity) {
		super(activity);
		activity3=activity;
	}

	/**
	 * View position of the previous drag event, so each drag step adds only the movement since
	 * then.
	 */
	float lastX, lastY;
	/**
	 * Set by a long press. While it is set, onTouchEvent turns every event into an accelerated
	 * cursor move sent with true, and it is cleared on ACTION_UP.
	 */
	private boolean dragging;
	/**
	 * Snapshot taken at another finger's down: the first pointer's position, the time, and the
	 * spread. Both the Samsung scroll test and the two-finger tap test read it.
	 */
	float pointerDownX;
	float pointerDownY;
	long pointerDownTime;
	double startPointerDistance;

	/**
	 * Works as in PointMouseInputHandler, but here remoteMouseStayPut puts the double click at the
	 * current cursor, not at the tap.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Log.d(tag,"onDoubleTap e:"+e.getAction());
		remoteMouseStayPut(e);
		activity3.getVncCanvas().handleMotionEvent(e, true);
		e.setAction(MotionEvent.ACTION_UP);
		activity3.getVncCanvas().handleMotionEvent(e, false);
		e.setAction(MotionEvent.ACTION_DOWN);
		activity3.getVncCanvas().handleMotionEvent(e, true);
		e.setAction(MotionEvent.ACTION_UP);
		return activity3.getVncCanvas().handleMotionEvent(e, false);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		activity3.mouseController.stop();

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(tag,"onLongPress");
		// The press point becomes the reference for later drag steps, and a down is sent at the
		// current cursor position.
		dragging = true;
		lastX = e.getX();
		lastY = e.getY();
		remoteMouseStayPut(e);
		activity3.getVncCanvas().handleMotionEvent(e, true);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		Log.d(tag,"onScroll");
		// The two-finger wheel rules match PointMouseInputHandler. Because the event is first
		// moved to the cursor, the wheel is reported at the cursor's position.
		if (e2.getPointerCount() > 1) {
			Log.d(tag,"onScroll inScaling："+scaling);
			if (scaling) {
				return false;
			}
			Log.d(tag,"onScroll distanceY:"+distanceY+"distanceX："+distanceX+"e1A"+e1.getAction()+"e2A"+e2.getAction());
			if (Math.abs(distanceY) > 10) {
				remoteMouseStayPut(e2);

				if (activity3.getVncCanvas() == null) {
					activity3.finish();
					return true;
				}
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
			}
		} else {
			Log.d(tag,"onScroll scale:"+activity3.getVncCanvas().getScale()+"distanceX:"+distanceX+"distanceY:"+distanceY);
			// With one finger, the cursor moves against distanceX and distanceY (previous minus
			// current), times the canvas scale and 2. Example: distanceX -5 at scale 1.5 moves the
			// cursor +15 in x.
			float dX = -distanceX * activity3.getVncCanvas().getScale() * 2;
			float dY = -distanceY * activity3.getVncCanvas().getScale() * 2;
			float xx = activity3.getVncCanvas().mouseX + dX;
			float yy = activity3.getVncCanvas().mouseY + dY;
			// During a long-press drag the move is sent with true, and lastX/lastY are updated so
			// the next onTouchEvent step starts from here. Without a drag, the move is sent with
			// false.
			if (dragging) {
				if(e2.getAction()==MotionEvent.ACTION_UP) {
					dragging = false;
				}

				lastX = e2.getX();
				lastY = e2.getY();

				e2.setLocation(xx,yy);
				return activity3.getVncCanvas().handleMotionEvent(e2, true);

			}
			e2.setLocation(xx,yy);
			activity3.getVncCanvas().handleMotionEvent(e2, false);

		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Log.d(tag,"onSingleTapConfirmed");
		boolean multipleMice = e.getPointerCount() > 1;
		// The click lands at the cursor. Two pointers or useSecondaryButton pick the other button
		// choice.
		remoteMouseStayPut(e);
		activity3.getVncCanvas().dispatchMotionEvent(e, true, (multipleMice || activity3.getVncCanvas().useSecondaryButton));
		e.setAction(MotionEvent.ACTION_UP);
		return activity3.getVncCanvas().dispatchMotionEvent(e, false, (multipleMice || activity3.getVncCanvas().useSecondaryButton));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Log.d(tag,"onTouchEvent");
		// Here we process all of the MotionEvents that are not scaling events
		// or other gestures.
		if (activity3.getCanvasLayout().isSendWordsShown())
			activity3.getCanvasLayout().setSendWordsVisible(false);

		// The drawing-point flow is the same as PointMouseInputHandler. Returning true keeps these
		// events from the detectors.
		if (activity3.centeredLayout) {
			Log.d(tag,"mActivity.getVNCCanvas().absoluteXPosition:"+activity3.getVncCanvas().scrollX);
			int xxxx = activity3.getVncCanvas().viewToPcX((int) e.getX())+activity3.getVncCanvas().scrollX;
			int yyyy = activity3.getVncCanvas().viewToPcX((int) e.getY())+activity3.getVncCanvas().scrollY;
			Log.d(tag,"xxxx:"+xxxx+"yyyy:"+yyyy);

			if (activity3.getVncCanvas() == null) {
				activity3.finish();
				return true;
			}
			// 4372: pointer message
			switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (activity3.getConnection().deviceType==1){

						activity3.sendDrawPicData(getCursorHexCode(),getButtonMask() , xxxx, yyyy, 0);
					}else {
						EventDispatcher.getInstance().notifyListeners(4372,
								new PointerMessage(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 0));
					}
					break;
				case MotionEvent.ACTION_UP:
					if (activity3.getConnection().deviceType==1){
						activity3.sendDrawPicData(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 4);
					}else {
						EventDispatcher.getInstance().notifyListeners(4372,
								new PointerMessage(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 4));
					}
					activity3.getCanvasLayout().strokeCount++;
					activity3.getCanvasLayout().strokePointCount = 0;
					activity3.getCanvasLayout().onStrokeEnd();

					break;
				case MotionEvent.ACTION_MOVE:
					if (activity3.getConnection().deviceType==1){
						activity3.sendDrawPicData(getCursorHexCode() , getButtonMask(), xxxx, yyyy, 2);
					}else {
						EventDispatcher.getInstance().notifyListeners(4372,
								new PointerMessage(getCursorHexCode(),getButtonMask(), xxxx, yyyy, 2));
					}

					break;
				default:
					break;
			}
			return true;
		} else {
		// If we are in drag mode, we handle the touch events differently than
		// in pointer mode.
		if (dragging) {
			// Each drag step is the view delta since the last event, times the canvas scale and 3,
			// run through accelerate. Example: a 2 px move at scale 1 gives 6, which becomes 2.04.
			// This returns without the detectors, so no scroll or tap fires during a drag.
			float dX = (e.getX() - lastX) * activity3.getVncCanvas().getScale()
					* 3;
			float dY = (e.getY() - lastY) * activity3.getVncCanvas().getScale()
					* 3;
			lastX = e.getX();
			lastY = e.getY();
			float dxx = accelerate(dX);
			float dyy = accelerate(dY);
			float xx = activity3.getVncCanvas().mouseX + dxx;
			float yy = activity3.getVncCanvas().mouseY + dyy;


			// The lift is sent like any other step, and only then does dragging end.
			if (e.getAction()==MotionEvent.ACTION_UP) {
				dragging = false;
			}

			e.setLocation(xx,yy);
			return activity3.getVncCanvas().handleMotionEvent(e, true);

		} else {
			int pointerNum = e.getAction() & MotionEvent.ACTION_MASK;
			switch (pointerNum) {
			case MotionEvent.ACTION_MOVE:
				// This is the same Samsung-only scroll test as PointMouseInputHandler, except the
				// wheel is reported at the cursor.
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
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.d(tag,"MotionEvent.ACTION_POINTER_DOWN count:"+e.getPointerCount());
				if (e.getPointerCount()>1)
				{
					pointerDownX=e.getX();
					pointerDownY=e.getY();
					pointerDownTime=System.currentTimeMillis();
					startPointerDistance=distance(pointerDownX,pointerDownY,e.getX(1),e.getY(1));

				}
				break;
			// A finger lift counts as a two-finger tap when the first pointer is within 5 px of
			// its snapshot and the lift comes within 1000 ms. It clicks at the cursor with the
			// third argument true and skips the detectors. Example: snapshot (200,300), lift at
			// (203,298) after 400 ms qualifies.
			case MotionEvent.ACTION_POINTER_UP:
				Log.d(tag,"MotionEvent.ACTION_POINTER_UP");
				float upPointerX=e.getX();
				float upPointerY=e.getY();
				if (Math.abs(upPointerX-pointerDownX)<5&&Math.abs(upPointerY-pointerDownY)<5&&System.currentTimeMillis()-pointerDownTime<1000)
				{
					Log.d(tag,"模拟右键");
					remoteMouseStayPut(e);
					e.setAction(MotionEvent.ACTION_DOWN);
					activity3.getVncCanvas().dispatchMotionEvent(e, true, true);
					e.setAction(MotionEvent.ACTION_UP);
					activity3.getVncCanvas().dispatchMotionEvent(e, false, true);

					return true;
				}
				break;
			}
		}
		}
		// Events not returned above reach the pinch and gesture detectors through the base class.
		return super.onTouchEvent(e);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent evt) {

		return activity3.handleTrackball(evt);
	}

	@Override
	public String getName() {
		return "TOUCHPAD_MODE";
	}

	@Override
	public boolean onGenericMotion(MotionEvent evt) {

		return false;
	}
	/**
	 * Make the trackpad control smoother by adding a acceleration function.
	 *
	 * @param d
	 *            original input value.
	 * @return an amplified value.
	 */
	private float accelerate(float d) {
		float a = 1f;
		float ab;
		if (d > 0)
			a = 1f;
		else
			a = -1f;
		ab = Math.abs(d);
		// The sign comes from d. A size from 1 to 3 gives plus or minus 1, a size up to 10 is
		// scaled by 0.34, up to 90 it grows as ab squared over 30, and above 90 it becomes 3 times
		// ab. Examples: 2 gives 1, 6 gives 2.04, 30 gives 30, 90 gives 270, 100 gives 300.
		if (ab >= 1 && ab <= 3)
			// small moves keep unit speed
			a = a;
		else if (ab <= 10)
			a *= ab * 0.34;
		else if (ab <= 30 || ab <= 90)
			a *= ab / 30 * ab;
		else
			a *= ab * 3;
		return a;
	}

	private double distance(float x1, float y1,float x2,float y2){
		return Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
	}

	/**
	 * Same mapping as mouse mode: penType picks 1, 3, 14 or 0, and penSize 4 or 3 shifts it
	 * left by 2 or 1.
	 */
	private int getButtonMask() {

		long currentTime = System.currentTimeMillis();
		int buttonMask = 0;
		if (activity3.getCanvasLayout().penType == 11)
			buttonMask = 1;
		else if (activity3.getCanvasLayout().penType == 6)
			buttonMask = 3;
		else if (activity3.getCanvasLayout().penType == 10)
			buttonMask=14;
		if (activity3.getCanvasLayout().penSize == 4)
			buttonMask = buttonMask << 2;
		else if (activity3.getCanvasLayout().penSize == 3)
			buttonMask = buttonMask << 1;
		return buttonMask;
	}

	/**
	 * Same eight-character code as mouse mode: two penType digits plus the RGB colour.
	 */
	private String getCursorHexCode(){

		long currentTime = System.currentTimeMillis();
		int buttonMask;
		if (activity3.getCanvasLayout().penType == 11)
			buttonMask=153;
		else if (activity3.getCanvasLayout().penType == 10)
			buttonMask=102;
		else
			buttonMask=255;
		String hexString =Integer.toHexString(buttonMask);
		if(hexString.length()==1){
			hexString = '0' + hexString;
		}

		return hexString+ colorToHex(activity3.getCanvasLayout().penColor);
	}

	/**
	 * Same as PointMouseInputHandler: six padded RGB hex digits, with alpha dropped.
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
	 * The event goes to the remote cursor rather than to where the finger touched, so clicks and
	 * wheel steps land at the cursor.
	 */
	private void remoteMouseStayPut(MotionEvent event) {
		Log.d(tag,"remoteMouseStayPut");
		event.setLocation(activity3.getVncCanvas().mouseX,activity3.getVncCanvas().mouseY);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent evt) {
		return false;
	}



}
