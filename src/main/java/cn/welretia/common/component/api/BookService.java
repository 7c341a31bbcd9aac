/*
 * Declares a Retrofit endpoint that fetches one book as an Observable of ApiResult. It also has a
 * factory that builds the service against the fixed API base URL.
 */
package cn.welretia.common.component.api;

import io.reactivex.Observable;

import cn.welretia.common.component.api.model.entity.Book;
import cn.welretia.common.core.module.rx.ApiResult;
import cn.welretia.common.core.util.AppUtils;
import retrofit2.http.GET;

/**
 * 示例服务，获取豆瓣图书接口数据
 *
 */
public interface BookService {
    /**
     * The path is relative and is resolved against BASE_URL, which the factory passes in.
     */
    @GET("v2/book/1220562")
    Observable<ApiResult<Book>> getBook();


    class BookServiceFactory {
        public static BookService create() {
           return RetrofitProvider.getInstance().create(AppUtils.getContext(), BookService.class, ApiConfig.BASE_URL);
        }
    }
}
