/*
 * Shows a list of five generated entries, each row offering buttons to eliminate, choose, call or
 * look at that entry, and animates eliminated rows away. onCreate refills the shared static list
 * and hands it to MyAnimListAdapter, whose getView binds each row's buttons to confirmation
 * dialogs. Eliminating a row runs deleteCell, which shrinks the row through collapse. Only when
 * that animation ends is the item removed, and the row's ViewHolder is marked so getView inflates
 * a fresh row instead of reusing the collapsed one. The header's respond and back buttons are
 * bound through xUtils click annotations and both close this screen.
 */
package cn.norvavex.biandanbang_company.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.BackDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 响应订单
 */
public class RespondOrderAcitivityOld extends Activity {

	/**
	 * Bound by ViewUtils.inject in onCreate, so these are null until setContentView and inject
	 * have run.
	 */
	@ViewInject(R.id.tv_title_new) TextView tv_title;
	@ViewInject(R.id.iv_respond) ImageView respond;
	
	
	@ViewInject(R.id.lv_follow_list) ListView followOrder;
    private MyAnimListAdapter mMyAnimListAdapter;
    /**
     * The ArrayAdapter works on this same list object, so a removal here followed by
     * notifyDataSetChanged updates the list view.
     */
    private static List<MyCell> mAnimList = new ArrayList<MyCell>();
    /**
     * Length of the row collapse animation in milliseconds.
     */
    static final int ANIMATION_DURATION = 500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_respond_order);
		// Must follow setContentView, because injection looks the annotated views up in the layout
		// that was just set.
		ViewUtils.inject(this);
		
		tv_title.setText("响应订单");

		// the list is static, so drop entries left over from an earlier launch
		mAnimList.clear();
		// Builds five rows named "No.0师傅" through "No.4师傅".
		for (int i = 0; i < 5; i++) {
			MyCell cell = new MyCell();
			cell.name = "No." + Integer.toString(i) + "师傅";
			mAnimList.add(cell);
		}
		mMyAnimListAdapter = new MyAnimListAdapter(this,R.layout.lv_respond_order_item, mAnimList);
		followOrder.setAdapter(mMyAnimListAdapter);

	}

    /**
     * Looks up the item now and removes that object when the animation ends. MyCell does not
     * override equals, so remove matches by identity, not by index.
     */
    private void deleteCell(final View v, final int index) {
        final MyCell target = mAnimList.get(index);
        AnimationListener al = new AnimationListener() {
            @Override 
            public void onAnimationEnd(Animation arg0) {
            	mAnimList.remove(target);
                ViewHolder vh = (ViewHolder) v.getTag();
                // The collapsed view is left GONE, so it is flagged and getView discards it
                // instead of reusing it for another row.
                vh.needInflate = true;
                mMyAnimListAdapter.notifyDataSetChanged();
            }
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        };

        collapse(v, al);
    }

    /**
     * Shrinks the view's layout height linearly from its measured height to zero over
     * ANIMATION_DURATION, then hides it. The optional listener is told when it finishes.
     */
    private void collapse(final View v, AnimationListener al) {
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden rather than set to height zero. For
                // example, with initialHeight 200 and interpolatedTime 0.25, the height becomes
                // 200 - 50 = 150.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // A null listener is allowed, and the collapse then runs with no end callback.
        if (al!=null) {
            anim.setAnimationListener(al);
        }
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }
    
    /**
     * Opens the confirmation screen and finishes this one, so pressing back does not return here.
     */
    @OnClick(R.id.iv_respond)public void goRespond(View v){
    	Utils.startActivity(this, OrderDetailRemindSureAcitivity.class);
    	finish();
    }
    
	@OnClick(R.id.iv_back) public void goCity(View v){
		finish();
	}
	private static class MyCell {
		public String name;
	}
    /**
     * Inflates lv_respond_order_item rows and wires each row's four buttons to dialogs or popups.
     * It reuses a recycled row only when its ViewHolder is not flagged needInflate.
     */
    public class MyAnimListAdapter extends ArrayAdapter<MyCell> {

        private LayoutInflater mInflater;
        /**
         * Overwritten on every getView call with the item for that position. The click listeners
         * below do not read it.
         */
        private MyCell cell;
        private int resId;

        public MyAnimListAdapter(Context context, int textViewResourceId, List<MyCell> objects) {
            super(context, textViewResourceId, objects);
            resId = textViewResourceId;
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	cell = getItem(position);
            View view;
        	
            if (convertView == null) {
                view = mInflater.inflate(R.layout.lv_respond_order_item, parent, false);
                setViewHolder(view);
            } else {
                ViewHolder vh = (ViewHolder) convertView.getTag();
                // A recycled row that was collapsed by deleteCell cannot be reused, so a new one
                // is inflated.
                if (vh.needInflate) {
                    view = mInflater.inflate(R.layout.lv_respond_order_item, parent, false);
                    setViewHolder(view);
                } else {
                    view = convertView;
                }
            }

            ViewHolder vh = (ViewHolder) view.getTag();
            vh.text.setText(cell.name);
                   
    		// A final copy, so the pass listener can hand this exact row view to deleteCell.
    		final View itemView = view;
    		vh.pass.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BackDialog dialog = new BackDialog(RespondOrderAcitivityOld.this);
	                dialog.show();
	                dialog.setTitle(getString(R.string.tip));
	                dialog.setMessage("您确定要淘汰掉师傅吗？");
	                dialog.setOnClickListeners(new BackDialog.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Passes the position captured when this row was bound.
							deleteCell(itemView, position);
							overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
						}
					});
				}
			});
    		
    		vh.choice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BackDialog dialog = new BackDialog(RespondOrderAcitivityOld.this);
	                dialog.show();
	                dialog.setTitle(getString(R.string.tip));
	                dialog.setMessage("您确定要选择中标吗？");
	                dialog.setOnClickListeners(new BackDialog.OnClickListener() {

						@Override
						public void onClick(View v) {
							Utils.startActivity(RespondOrderAcitivityOld.this, OrderDetailRemindSureAcitivity.class);
							overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
						}
					});
				}
			});
    		
    		
    		vh.call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BackDialog dialog = new BackDialog(RespondOrderAcitivityOld.this);
	                dialog.show();
	                dialog.setTitle(getString(R.string.tip_master));
	                dialog.setMessage("13800000001");
	                dialog.setOnClickListeners(new BackDialog.OnClickListener() {
	                	// On confirmation, the same number shown in the dialog message is dialed.
	                	// ACTION_CALL places the call directly, which on Android requires the
	                	// CALL_PHONE permission.
	                	String number01 = "13800000001";
						@Override
						public void onClick(View v) {
							Intent intentNumber01 = new Intent();
			                intentNumber01.setAction(Intent.ACTION_CALL);
			                intentNumber01.setData(Uri.parse("tel:" + number01));
			                startActivity(intentNumber01); 
							overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
						}
					});
				}
			});
    		
    		
    		// Each click builds a new PopupWindow from look_popupwindows and overwrites these
    		// fields.
    		vh.look.setOnClickListener(new View.OnClickListener() {
    			private PopupWindow window;
    			private ImageView iv_pop_call;
				private ImageView iv_demand;
				@Override
				public void onClick(View v) {
					window = new PopupWindow(RespondOrderAcitivityOld.this);
					View view = getLayoutInflater().inflate(R.layout.look_popupwindows, null);
					iv_pop_call = (ImageView) view.findViewById(R.id.iv_pop_call);
					iv_demand = (ImageView) view.findViewById(R.id.iv_demand);
					window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
					window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
					// Giving the popup a background drawable, together with outside touchable,
					// lets a touch outside the popup dismiss it.
					window.setBackgroundDrawable(new BitmapDrawable());
					window.setFocusable(true);
					window.setOutsideTouchable(true);
					window.setContentView(view);
					window.showAtLocation(view, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
					window.update();
					
					// The listeners are set after showing, which is fine because the inflated
					// view's children are already found.
					iv_pop_call.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							BackDialog dialog = new BackDialog(RespondOrderAcitivityOld.this);
			                dialog.show();
			                dialog.setTitle(getString(R.string.tip));
			                dialog.setMessage("13800000002");
			                dialog.setOnClickListeners(new BackDialog.OnClickListener() {

								@Override
								public void onClick(View v) {
									overridePendingTransition(R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
								}
							});
						}
					});
					
					iv_demand.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Utils.startActivity(RespondOrderAcitivityOld.this, OrderActivity.class);
						}
					});
				}
			});
            return view;
        }

        /**
         * Caches the row's child views in a new ViewHolder stored as the view's tag. needInflate
         * is cleared, so a freshly inflated row is reusable.
         */
        private void setViewHolder(View view) {
            ViewHolder vh = new ViewHolder();
            vh.text = (TextView) view.findViewById(R.id.tv_username);
            vh.pass = (ImageView) view.findViewById(R.id.iv_pass);
            vh.look = (ImageView) view.findViewById(R.id.iv_look);
            vh.choice = (ImageView) view.findViewById(R.id.iv_choice);
            vh.call = (ImageView) view.findViewById(R.id.iv_call);
            vh.needInflate = false;
            view.setTag(vh);
        }
    }

    /**
     * Per-row cache of the child views. needInflate marks a row that has been collapsed.
     */
    private class ViewHolder {
        TextView text;
        ImageView pass;
        ImageView look;
        ImageView choice;
        ImageView call;
        public boolean needInflate;
    }
}
