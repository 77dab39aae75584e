/*
 * Pull-to-refresh ListView. A header inflated from listview_head is measured once, added as a
 * non-selectable header and hidden by a negative top padding equal to its height. Touch handling
 * starts only after setOnRefreshListener. It moves a state machine through DONE, PULL_To_REFRESH,
 * RELEASE_To_REFRESH and REFRESHING as the finger drags down from the top, and the header's
 * padding follows a third of the drag. Releasing in RELEASE_To_REFRESH calls the listener's
 * refresh(). refreshComplete() hides the header again and stamps the update time, while
 * updateHeader() shows each state's arrow, progress bar and texts.
 */
package com.nornenix.wifi160.activity.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornenix.wifi160.R;

import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private Context context;
	private int firstVisibleItem; //第一个可见项的索引
	private int lastVisibleItem; //滚动结束后最后一个可见项的索引
	private int visibleItemCount; // 滚动过程中当前可见项数
	private boolean needsFlip; // 向上翻转
	private boolean hasListener;  // 是否注册了监听器
	/**
	 * Cleared when a pull is pushed back above its start. While it is clear, a scroll that makes
	 * item 1 the first visible one snaps the list back to the header at position 0.
	 */
	private boolean isAtTop;

	private static final int DONE = 3;  //完成状态
	private static final int PULL_To_REFRESH = 1; //下拉刷新状态
	private static final int RELEASE_To_REFRESH = 0; //松开刷新状态
	private static final int REFRESHING = 2; //刷新状态
	private static final int LOADING = 4;
	private static final int RATIO = 3; //手指移动距离与头部下拉距离的比例
	private int state;
	private LinearLayout headerLayout; //下拉头部区
	private ProgressBar progressBar; //刷新进度条
	private ImageView arrowImageView;//箭头
	private TextView tipsTextView; //下拉刷新、松手刷新
	private TextView lastUpdatedTextView; //更新时间
	private boolean touchRecorded; //是否已记录按下时的位置
	private Refreshable listener;
	private RotateAnimation flipAnimation; //箭头翻转
	private RotateAnimation reverseFlipAnimation; //箭头反转
	private int headerHeight; //下拉区的高度
	private int downY; //按下时的Y值
	private LayoutInflater inflater; //布局加载器

	public MyListView(Context context) {
		super(context);
		initView(context);
	}
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) inflater.inflate(R.layout.listview_head, null);
		arrowImageView = (ImageView) headerLayout.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headerLayout.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerLayout.findViewById(R.id.head_lastUpdatedTextView);

		LinearLayout headerLayout = this.headerLayout;
		// If the inflated header carries no layout params, full width and wrap-content height are
		// assumed for measuring.
		android.view.ViewGroup.LayoutParams p = headerLayout.getLayoutParams();
		if (p == null) {
		    p = new android.view.ViewGroup.LayoutParams(
		            android.view.ViewGroup.LayoutParams.FILL_PARENT,
		            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Measuring here, before any layout pass, gives headerHeight its value. A positive fixed
		// height is measured exactly; otherwise the height is left unspecified so the content
		// decides it.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
		    childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
		    childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerLayout.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerLayout.getMeasuredHeight();
		// A negative top padding of the full height pushes the content out of sight. Every later
		// padding is computed relative to this -headerHeight.
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		// Selectable is false, and the header takes list position 0, so data rows start at 1,
		// which onScroll's check on item 1 relies on.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);
		// flipAnimation turns the arrow from 0 to -180 degrees about its centre over 250 ms.
		// reverseFlipAnimation turns it back over 200 ms, and fillAfter keeps each end angle once
		// the animation finishes.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);
		state = DONE;
		hasListener = false;
		isAtTop = true;
	}

	private void updateHeader() {
		// Only REFRESHING and DONE set the padding here. For the pull states, onTouchEvent sets
		// the padding after calling this method.
		switch(state) {
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipAnimation);
			tipsTextView.setText(context.getString(R.string.loosen_the_refresh));
			Log.v("RTPullListView", "当前状态，松开刷新");
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (needsFlip) {
				needsFlip = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseFlipAnimation);
			}
			tipsTextView.setText(context.getString(R.string.pull_refresh));
			Log.v("RTPullListView", "当前状态，下拉刷新");
			break;
		case REFRESHING:
			// Zero top padding shows the whole header while the refresh runs.
			headerLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(context.getString(R.string.is_refreshing));
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("RTPullListView", "当前状态,正在刷新...");
			break;
		case DONE:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.arrow);
			tipsTextView.setText(context.getString(R.string.pull_refresh));
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("RTPullListView", "当前状态，done");
			break;
		}
	}
	
	//刷新完成后恢复头部状态并更新时间
	public final void refreshComplete() {
		// Until this is called, state stays REFRESHING and onTouchEvent ignores releases and
		// drags, so no new pull can begin.
		state = DONE;
		lastUpdatedTextView.setText(context.getString(R.string.recent_updates) + new Date().toLocaleString());
		updateHeader();
		invalidateViews();
		// Scrolls back to position 0, the header row.
		setSelection(0);
	}
	
	public final void setAdapterWithUpdateTime(BaseAdapter adapter) {
		lastUpdatedTextView.setText(context.getString(R.string.recent_updates) + new Date().toLocaleString());
		super.setAdapter(adapter);
	}
	
	public final void setOnRefreshListener(Refreshable listener) {
		this.listener = listener;
		// The flag is set even for a null listener, which turns on touch handling. refresh() is
		// still guarded by the null check in onTouchEvent.
		hasListener = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// For example, first item 3 with 5 visible gives last item 7.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		this.visibleItemCount = visibleItemCount;
		if (this.firstVisibleItem == 1 && !isAtTop) {
			setSelection(0);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (hasListener) {
			switch(ev.getAction()) {
			//点击ListView的时候，记录处第一次的点击事件。
			case MotionEvent.ACTION_DOWN:
				// The start Y is taken only while the header row is first visible, so a pull can
				// begin only at the top of the list.
				if (firstVisibleItem == 0 && !touchRecorded) {
					touchRecorded = true;
					isAtTop = true;
					downY = (int) ev.getY();
					Log.v("RTPullListView", "在down时候记录当前位置‘");
				}
				break;
			//手指松开时候，状态的转变
			case MotionEvent.ACTION_UP:
				// A release in PULL_To_REFRESH, before the header is fully shown, cancels back to
				// DONE. A release in RELEASE_To_REFRESH starts the refresh. Both ifs cannot fire
				// on one event, because the first one leaves the state at DONE.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeader();
						Log.v("RTPullListView", "由下拉刷新状态，到done状态");
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeader();
						if (listener != null) {
							listener.refresh();
						}
						Log.v("RTPullListView", "由松开刷新状态，到done状态");
					}
				}
				// Clearing touchRecorded makes the next gesture record a fresh start Y.
				touchRecorded = false;
				needsFlip = false;
				break;
			//滑动时记录按下位置，并根据下拉距离转变状态
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				// A drag that began lower in the list starts recording the moment the header row
				// becomes first visible, so the pull distance counts from there.
				if (!touchRecorded && firstVisibleItem == 0) {
					Log.v("RTPullListView", "在move时候记录下位置");
					touchRecorded = true;
					downY = tempY;
				}
				//刷新中或加载中时不处理
				if (state != REFRESHING && touchRecorded && state != LOADING) {
					// The state checks below run in sequence on one event, so a change made by an
					// earlier block is seen by later ones. A state that goes from DONE to
					// PULL_To_REFRESH gets its padding set in the same move.
					if (state == RELEASE_To_REFRESH) {
						setSelection(0);
						// The drag is divided by RATIO before it is compared with headerHeight.
						// With a height of 60, a 150 px drag gives 50, which drops back to
						// PULL_To_REFRESH; a 180 px drag gives 60 and stays in RELEASE_To_REFRESH.
						if (((tempY - downY) / RATIO < headerHeight) && (tempY - downY) > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
							Log.v("RTPullListView", "由松开刷新状态转变到下拉刷新状态");
						} else if ((tempY - downY) <= 0) {
							state = DONE;
							updateHeader();
							Log.v("RTPullListView", "由松开刷新状态转变到done状态");
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// At a third of the drag reaching headerHeight, the header is fully shown.
						// needsFlip makes a later return to PULL_To_REFRESH play the reverse arrow
						// animation.
						if ((tempY - downY) / RATIO >= headerHeight) {
							state = RELEASE_To_REFRESH;
							needsFlip = true;
							updateHeader();
							Log.v("RTPullListView", "由done或者下拉刷新状态转变到松开刷新");
						} else if ((tempY - downY) <= 0) {
							state = DONE;
							updateHeader();
							// Clearing isAtTop arms the snap back to the header in onScroll.
							isAtTop = false;
							Log.v("RTPullListView", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					if (state == DONE) {
						if ((tempY - downY) > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
						}
					}
					if (state == PULL_To_REFRESH) {
						// The padding is -headerHeight plus a third of the drag. With a height of
						// 60 and a 90 px drag it is -30, so half the header shows.
						headerLayout.setPadding(0, -1 * headerHeight + (tempY - downY) / RATIO, 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						// This is the same formula. Once the drag passes three times headerHeight,
						// the padding turns positive and adds space above the fully shown header.
						headerLayout.setPadding(0, (tempY - downY) / RATIO - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// super is always called, so the list still scrolls during the gesture.
		return super.onTouchEvent(ev);
	}

}
