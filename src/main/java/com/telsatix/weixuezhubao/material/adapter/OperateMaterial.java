/*
 * Carries out four user actions on a material: collect or uncollect, buy with credits, send to the
 * user's email, and thumbs-up. Each action first checks for a null material and then for login,
 * prompting with an action-specific message. Requests go through MaterialLogic with
 * ResponseListener callbacks. Failures toast the server message, while successes toast and post a
 * MaterialEvent on the EventBus, using status 1 or 2 for collect, 0 for buy and 3 for thumbs-up.
 * mUserInfo is refreshed from CheckLogined at the start of buy and send, and their callbacks share
 * it.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialEvent;
import com.telsatix.weixuezhubao.pay.PayAmountActivity;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.personal.UserInfoActivity;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;

import de.greenrobot.event.EventBus;

public class OperateMaterial implements IOperateMaterialListener {

	private Activity mContext;
	/**
	 * Set by buyMaterial and sendMaterial after the login check, and null before either runs. The
	 * buy callback lowers its credits and saves it to the local database.
	 */
	private UserInfo mUserInfo;
	private MaterialLogic materialLogic;

	private CheckLogined mCheckLogined;

	public OperateMaterial(Activity context) {
		super();
		this.mContext = context;
		materialLogic = new MaterialLogic(mContext);

		mCheckLogined = new CheckLogined(mContext);
	}

	@Override
	public void collectMaterial(final View rootView, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_select_material))) {
			return;
		}
		// A followed value of 1 sends 2, and any other value sends 1. onSuccess derives the toast
		// and the event status from the same field, so it relies on the material's followed value
		// staying unchanged while the request is pending.
		materialLogic.collectMaterial(String.valueOf(material.getmId()), material.getFollowed() == 1 ? 2 : 1,
		    new ResponseListener<Object>() {

			    @Override
			    public void onSuccess(int code, Object data) {
				    int res = material.getFollowed() == 1 ? R.string.collect_cancel : R.string.collect_add;
				    Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
				    int collStatus = material.getFollowed() == 1 ? 2 : 1;
				    EventBus.getDefault().post(new MaterialEvent(material, collStatus));
			    }

			    @Override
			    public void onFailed(String message) {
				    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			    }
		    });
	}

	@Override
	public void buyMaterial(final View rootView, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_material))) {
			return;
		}
		mUserInfo = mCheckLogined.getUserInfo();
		// The charged price follows VIP status in the same way the list rows display it.
		double realPrice = 0;
		if (VerifyUtils.isVip()) {
			realPrice = material.getVipPrice();
		} else {
			realPrice = material.getPrice();
		}
		//需要学币
		if (realPrice > 0 && mUserInfo.getCredits() < realPrice) {
			String messgage = "购买本素材需要支付" + StringUtils.getPriceStr(realPrice) + "个学币，您当前只有"
			    + StringUtils.getPriceStr(mUserInfo.getCredits()) + "个学币，学币不足，确定要购买学币吗？";
			MessageBox messageBox = mCheckLogined.createMessageBox(messgage, R.string.cancel1, null, R.string.sure, new MessageBoxInterface.OnClickListener() {

				@Override
				public void onClick(MessageBoxInterface dialog) {
					PayAmountActivity.openActivity(mContext, mContext.getResources().getString(R.string.buy_credits),
					  ProductType.STUDENT_BUY_CREDITS.getValue());
				}
			});
			if (!messageBox.isShowing()) {
				messageBox.show();
			}
			return;
		}
		//学币充足
		String messgage = "购买本素材需要支付" + StringUtils.getPriceStr(realPrice) + "个学币，您当前还有"
		    + StringUtils.getPriceStr(mUserInfo.getCredits()) + "个学币，确定要购买吗？";
		// A final copy is required because realPrice is reassigned above, and the anonymous
		// listeners can capture only effectively final locals.
		final double realPriceFinal = realPrice;
		MessageBox messageBox = mCheckLogined.createMessageBox(messgage, R.string.cancel, null, R.string.sure, new MessageBoxInterface.OnClickListener() {

			@Override
			public void onClick(MessageBoxInterface dialog) {

				materialLogic.selectMaterial(String.valueOf(material.getmId()), realPriceFinal,
				    new ResponseListener<Object>() {
					    @Override
					    public void onFailed(String message) {
					      Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

				      }
					    @Override
					    public void onSuccess(int code, Object data) {
						    // 成功
						    rootView.setEnabled(false);
						    // Deducts the price locally once the server accepts, e.g. 10 credits
						    // minus 5 leaves 5. The result is persisted before UpdateUserInfoEvent
						    // is posted, so the stored user already holds the new balance.
						    mUserInfo.setCredits(mUserInfo.getCredits() - realPriceFinal);
						    DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
						    Toast.makeText(mContext, R.string.buy_material_success, Toast.LENGTH_SHORT).show();
						    // 更新素材列表
						    EventBus.getDefault().post(new MaterialEvent(material, 0));
						    // 更新用户信息 包括学币
						    EventBus.getDefault().post(new UpdateUserInfoEvent());
					    }
				    });
			}
		});
		if (!messageBox.isShowing()) {
			messageBox.show();
		}
	}

	@Override
	public void sendMaterial(View rootView, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_send_material))) {
			return;
		}
		mUserInfo = mCheckLogined.getUserInfo();
		// Only materials whose selected value is 1 are handled; for any other value the method
		// returns without feedback.
		if (material.getSelected() == 1) {
			if (material.getIsDownLoad() == 0) {//不能下载
				Toast.makeText(mContext, "该素材暂不支持发送", Toast.LENGTH_SHORT).show();
				return;
			}
			// The address must be non-empty and pass VerifyUtils.isEmail. Otherwise the user gets
			// a two-button dialog whose confirm button opens UserInfoActivity.
			if (!TextUtils.isEmpty(mUserInfo.getEmail()) && VerifyUtils.isEmail(mUserInfo.getEmail())) {
				String messgage = String.format(mContext.getString(R.string.send_to_email), mUserInfo.getEmail());
				MessageBox messageBox = mCheckLogined.createMessageBox(messgage, R.string.cancel, null, R.string.sure, new MessageBoxInterface.OnClickListener() {

					@Override
					public void onClick(MessageBoxInterface dialog) {
						materialLogic.sendMaterial(String.valueOf(material.getmId()), new ResponseListener<Object>() {
							@Override
							public void onFailed(String message) {
							  Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

						  }
							@Override
							public void onSuccess(int code, Object data) {
								// 成功
								Toast.makeText(mContext, R.string.send_material_success, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
				messageBox.show();
				return;
			}
			String messgage = mContext.getString(R.string.error_email_send);
			mCheckLogined.createMessageBox(messgage, R.string.cancel, null, R.string.sure,
			    new MessageBoxInterface.OnClickListener() {
				    @Override
				    public void onClick(MessageBoxInterface dialog) {
					    mContext.startActivity(new Intent(mContext, UserInfoActivity.class));
				    }
			    }, MessageBox.Builder.MessageBoxController.ButtonNumber.DoubleButton).show();
			return;
		}
	}

	@Override
	public void thumbsupmaterial(View rootView, final Material material) {
		if (material == null) {
			return;
		}
		if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_thumbsup))) {
			return;
		}
		materialLogic.thumbsupmaterial(material.getmId(), new ResponseListener<String>() {
			@Override
			public void onSuccess(int code, String data) {
				// 成功
				if (!TextUtils.isEmpty(data)) {
					Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
				}
				EventBus.getDefault().post(new MaterialEvent(material, 3));
			}

			@Override
			public void onFailed(String message) {
			  Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		  }
		});
	}

}
