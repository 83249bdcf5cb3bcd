/*
 * A RelativeLayout that inflates a two-level menu and rotates each level in or out around its
 * bottom centre. The visibles array tracks which levels are shown. The home button flips level 1
 * with a single 100 ms rotation. The menu key either hides levels one after another, starting at
 * index and going down to level 0, or flips level 0. The three item buttons each only show a
 * toast.
 */
package cn.norvavex.biandanbang_company.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.norvavex.biandanbang_company.R;

public class DemandMenu extends RelativeLayout implements View.OnClickListener{

	private View home;
	private View iv_install;
	private View rl_level0;
	private View rl_level1;
	/**
	 * This is the level animations() starts hiding from, and backUPIndex() sets it back to
	 * MAX_LEVEL-1 before each run.
	 */
	private int index = 2;//默认隐藏
	private static final int MAX_LEVEL = 2;
	/**
	 * Slot 0 holds rl_level0 and slot 1 holds rl_level1, so a level number is its array index.
	 */
	private View[] views;
	private View iv_clean;
	private View iv_repair;
	/**
	 * The array has MAX_LEVEL+1 slots. Levels 0 and 1 start true, and slot 2 keeps Java's default
	 * of false.
	 */
	private boolean[] visibles;

	

	public DemandMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as the root attaches the inflated layout, which lets initView find its
		// children by id.
		inflate(context, R.layout.test, this);
		init();

	}




	private void init() {
		initView();
		setonListener();
	}



	/**
	 * 设置点击监听事件
	 */
	private void setonListener() {
		home.setOnClickListener(this);
		iv_install.setOnClickListener(this);
		iv_clean.setOnClickListener(this);
		iv_repair.setOnClickListener(this);
	}



	private void initView() {
		home = findViewById(R.id.iv_home);
		rl_level0 = findViewById(R.id.rl_level0);
		rl_level1 = findViewById(R.id.rl_level1);
		iv_install = findViewById(R.id.iv_install);
		iv_clean = findViewById(R.id.iv_clean);
		iv_repair = findViewById(R.id.iv_repair);
		views = new View[MAX_LEVEL];
		views[MAX_LEVEL-2] = rl_level0;
		views[MAX_LEVEL-1] = rl_level1;
		visibles = new boolean[MAX_LEVEL+1];
		visibles[MAX_LEVEL-2] = true;
		visibles[MAX_LEVEL-1] = true;
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_home://主页的点击事件
				if (visibles[MAX_LEVEL-1]) {//如果一级ui显示
					backUPIndex();//回退插值
					animation(MAX_LEVEL-1);//隐藏
				}else{//如果一级ui隐藏
					animation(MAX_LEVEL-1);//显示
				}
				break;
			case R.id.iv_install:
				Toast.makeText(getContext(), "fff", Toast.LENGTH_SHORT).show();
				break;
			case R.id.iv_clean:
				Toast.makeText(getContext(), "fff", Toast.LENGTH_SHORT).show();
				break;
			case R.id.iv_repair:
				Toast.makeText(getContext(), "fff", Toast.LENGTH_SHORT).show();
				break;
		}
	}



	private void backUPIndex() {
		this.index = MAX_LEVEL-1;
	}



	/**
	 * @param index 要切换显示状态的层级
	 */
	private void animation(int index) {
		RotateAnimation ra = null;
		// The flag is flipped straight after the animation starts, without waiting for it to end,
		// so the next click always reverses the previous one.
		if (visibles[index]) {//如果显示
			// The pivot is 50% across and 100% down the view, its bottom centre. setFillAfter
			// keeps the final angle, so a hidden level stays turned -180 degrees rather than being
			// removed.
			ra = new RotateAnimation(1, -180,Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		}else{//如果隐藏
			ra = new RotateAnimation(-180, 1,Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		}
		ra.setFillAfter(true);
		ra.setDuration(100);
		views[index].startAnimation(ra);
		visibles[index] = !visibles[index];
		
	}
	
	// 从当前层级开始逐级隐藏，直到层级 min
	private void animations(final int min) {
		// The recursion stops when the level drops below min or is already hidden. For example,
		// with index 1 and min 0 it hides level 1, then level 0, then stops at index -1.
		if (index < min) {
			return;
		}
		if (!visibles[index] ) {
			return;
		}
		RotateAnimation ra = null;
		ra = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		ra.setFillAfter(true);
		ra.setDuration(100);
		views[index].startAnimation(ra);
		ra.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The flag changes and the next level starts only after each rotation ends, so the
				// levels fold one after another.
				visibles[index] = false;
				index--;
				animations(min);
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (visibles[MAX_LEVEL-1]) {//如果一级ui显示
				backUPIndex();//回退插值
				animations(MAX_LEVEL-2);
			}else{//如果一级ui隐藏
				animation(MAX_LEVEL-2);
			}
		}
		// The menu key still goes to the superclass after being handled here, and its result is
		// what gets returned.
		return super.onKeyDown(keyCode, event);
	}

}
