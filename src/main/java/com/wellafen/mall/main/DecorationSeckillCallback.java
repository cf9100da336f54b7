/*
 * Takes the seckill goods for one decoration, stores them on that decoration and then completes
 * the RxJava emitter. This lets the module stream built for seckill modules finish whether or not
 * the request succeeds.
 */
package com.wellafen.mall.main;

import io.reactivex.ObservableEmitter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.IndexResponseNew.NormalBean.DecorationsBean;
import com.wellafen.mall.model.bean.response.SeckillGoodsResponse;

class DecorationSeckillCallback implements BaseRequestAgent.ResponseListener<SeckillGoodsResponse> {
   final ShoppingIndexPresenter presenter;
   final DecorationsBean decoration;
   final ObservableEmitter<String> observer;

   DecorationSeckillCallback(ShoppingIndexPresenter presenter,
                             DecorationsBean decoration, ObservableEmitter<String> observer) {
      this.presenter = presenter;
      this.decoration = decoration;
      this.observer = observer;
   }

   @Override
   public void onSuccess(SeckillGoodsResponse indexResponse) {
      // Only the data list is stored; this response carries no total, unlike the goods search.
      if (indexResponse != null && indexResponse.data != null) {
         this.decoration.localSeckillGoods = indexResponse.data;
      }

      // An empty string marks success, and the presenter ignores it.
      this.observer.onNext("");
      this.observer.onComplete();
   }

   @Override
   public void onError(BaseBean error) {
      // Sent as a normal value, so a failed seckill request ends its stream without failing the
      // others merged with it.
      this.observer.onNext(error.message);
      this.observer.onComplete();
   }
}
