/*
 * Presents a chat's extra-actions screen for one peer, whose id arrives in the "peerID" intent
 * extra. One entry toggles whether that peer is blocked, another opens XBChatTipsActivity, and a
 * tap on the surrounding layout closes the screen. refreshBlackState sets peerId in onCreate and
 * labels the block entry from the local black list held by UserInfoManager. onClick reads that
 * same list to choose between blocking and unblocking. Both requests go through
 * TIMFriendshipManager with a one-id list, and the local list and label change only after the
 * server call succeeds, just before the screen finishes.
 */
package com.tencent.qqxianwu.function.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.im.user.UserInfoManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;

import java.util.ArrayList;
import java.util.List;

public class XWChatMoreActivity  extends Activity implements View.OnClickListener {

	
	/**
	 * Set only by refreshBlackState from the intent; it stays null when the extra is missing, and
	 * then the block entry does nothing.
	 */
	String peerId;
	TextView blackText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_more_action);
		initViews();
		
		refreshBlackState();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Runs as the activity leaves, so it closes with a fade-out and the next screen gets no
		// enter animation.
		overridePendingTransition(0, R.anim.xb_fade_out);
	}

	private void initViews(){
		blackText = (TextView)findViewById(R.id.chat_black);
		TextView tipsText = (TextView) findViewById(R.id.chat_tips);
		RelativeLayout rlLayout = (RelativeLayout)findViewById(R.id.chat_more_rl);

		blackText.setOnClickListener(this);
		tipsText.setOnClickListener(this);
		rlLayout.setOnClickListener(this);
		
	}
	

	// Shows whether the chat peer is already on the black list (skipped for the logged-in user themself)
	private void refreshBlackState(){
		// peerId is stored before the self check, so the block action in onClick still works even
		// when the label is not refreshed.
		peerId = getIntent().getStringExtra("peerID");
		if(!TextUtils.isEmpty(peerId))
		{
			CacheManager cache = CacheManager.getInstance(this);
			LoginUserInfo user = (LoginUserInfo)cache.getObject("kUserInfo");
			// Leaves the label as the layout defines it when no user is cached, when the cached
			// user has no xid, or when the peer is that user.
			if(user == null || TextUtils.isEmpty(user.getXid()) || peerId.equals(user.getXid()))
			{
				return;
			}
			List<String> arrayList = UserInfoManager.getInstance().getBlackList2();
			if(arrayList.contains(peerId))
			{
				blackText.setText("已屏蔽TA");	
			}
			else 
			{
				blackText.setText("屏蔽TA");
				
			}	
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_more_rl:
			finish();
			break;
			
			
		case R.id.chat_black:
		{
			if(!TextUtils.isEmpty(peerId))
			{
				// Consults the same local list as refreshBlackState, so the action follows what
				// the label shows: a listed peer is unblocked at once, and any other peer is
				// blocked only after confirmation.
				List<String> arrayList = UserInfoManager.getInstance().getBlackList2();
				boolean isInBlackList = arrayList.contains(peerId);
				final List<String> blackuin = new ArrayList<String>();
				blackuin.add(peerId);
				
				
				if(isInBlackList)
				{
			TIMFriendshipManager.getInstance().delBlackList(blackuin, new TIMValueCallBack<List<TIMFriendResult>>() {
								
					public void onUnblockSuccess(List<TIMFriendResult> result) {
						// Keeps the local list in step with the server, so the next
						// refreshBlackState or click sees the peer as unblocked.
						UserInfoManager.getInstance().getBlackList2().remove(peerId);
						blackText.setText("屏蔽TA");
						Toast.makeText(XWChatMoreActivity.this, getString(R.string.w_shield_cancel), Toast.LENGTH_SHORT).show();
					   finish();	 
			
					}		

					@Override
					public void onError(int code, String desc) {
						// A failed request closes the screen without touching the local list or
						// the label.
						finish();
					}

					@Override
					public void onSuccess(List<TIMFriendResult> data) {
						onUnblockSuccess(data);						
					}
				});
					
	
				}
				else 
				{
					
					ConfirmDialog mDialog = new ConfirmDialog(this);
					mDialog.setMessage(getString(R.string.w_shield_action_tips));
					mDialog.setNegativeButton("取消", null);
					mDialog.setPositiveButton("确认", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							TIMFriendshipManager.getInstance().addBlackList(blackuin, new TIMValueCallBack<List<TIMFriendResult>>() {
							
								public void onBlockSuccess(List<TIMFriendResult> result) {
										
									UserInfoManager.getInstance().getBlackList2().add(peerId);
									blackText.setText("已屏蔽TA");
									Toast.makeText(XWChatMoreActivity.this, getString(R.string.w_shield_shield), Toast.LENGTH_SHORT).show();
									
									 finish();
				
								}		

								@Override
								public void onError(int code, String desc) {
									finish();
								}

								@Override
								public void onSuccess(List<TIMFriendResult> data) {
									onBlockSuccess(data);
							
								}
								
							});	
						}
					});

				}	
			}
		}
		break;

		case R.id.chat_tips:
		{
			Intent intent=new Intent(this,XBChatTipsActivity.class);
			startActivity(intent);
			this.finish();
			break;

		}
		default:
			break;
		
	}
		
		
		
}
	
}
