package com.galtario.pesni.nastya_kudry;

import android.os.CountDownTimer;

class SplashCountdownTimer extends CountDownTimer {
    final SplashActivity activity;

    SplashCountdownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.copyrightText.setText(
                String.format("%s %s ( %s )", activity.getString(R.string.app_name), "1.0",
                        this.activity.getString(R.string.app_is_ready)));
        activity.startButton.setOnClickListener(activity);
        activity.startButton.setImageResource(R.drawable.btn_start);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left plus one: 2500 ms gives 2 + 1 = 3 and 999 ms gives 0 + 1 = 1,
        // so the count never shows 0 before onFinish.
        activity.copyrightText.setText(String
                .format("%s %s ( %ss )", activity.getString(R.string.app_name), "1.0"
                        , String.valueOf(1L + millisUntilFinished / 1000L)));
    }
}
