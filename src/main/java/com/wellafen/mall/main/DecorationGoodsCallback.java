/*
 * Takes the result of a goods search for one page decoration, stores the goods list and total on
 * that decoration, and then emits one value and completes the RxJava emitter so that the waiting
 * module stream can finish.
 */
package com.wellafen.mall.main;

import io.reactivex.ObservableEmitter;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.GoodsSearchResponse;
import com.wellafen.mall.model.bean.response.IndexResponseNew.NormalBean.DecorationsBean;

class DecorationGoodsCallback implements BaseRequestAgent.ResponseListener<GoodsSearchResponse> {
   final ShoppingIndexPresenter presenter;
   final DecorationsBean decoration;
   final ObservableEmitter<String> observer;

   DecorationGoodsCallback(ShoppingIndexPresenter presenter,
                           DecorationsBean decoration, ObservableEmitter<String> observer) {
      this.presenter = presenter;
      this.decoration = decoration;
      this.observer = observer;
   }

   @Override
   public void onSuccess(GoodsSearchResponse response) {
      // When the response or its list is null, nothing is written and the decoration keeps its
      // earlier goods, but the emitter still completes.
      if (response != null && response.list != null) {
         this.decoration.localGoods = response.list;
         this.decoration.localGoodsTotal = response.total;
      }

      // The presenter ignores the value; only completion matters.
      this.observer.onNext("");
      this.observer.onComplete();
   }

   @Override
   public void onError(BaseBean error) {
      // The failure is sent as an ordinary value and not as an error signal, so the merged stream
      // in the presenter still completes.
      this.observer.onNext(error.message);
      this.observer.onComplete();
   }
}
