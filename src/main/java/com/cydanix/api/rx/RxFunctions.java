package com.cydanix.api.rx;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.cydanix.api.response.BaseResponse;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.exceptions.OnErrorFailedException;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RxFunctions {

	private RxFunctions() {

	}

	/**
	 * Creates Observable which emits the first item immediately and debounces
	 * following items for defined timeout.
	 * <p/>
	 * For example if we have Observable<String> 'actualSearchQueryObservable' which provides
	 * every changed search query. We would like to immediately send first query
	 * and react on later changes with timeout.
	 * <p/>
	 * If we send in 350 ms every 100 ms some query we would have only 2 notifications
	 * in case of response.
	 *
	 * @param observable observable for which we want to get first item immediately,
	 *                   and later debounce
	 */
	public static <T> Observable<T> debounceAfterFirstItem(Observable<T> observable) {
		return debounceAfterFirstItem(observable, 500, TimeUnit.MILLISECONDS);
	}

	/**
	 * The source is subscribed twice: once for the first item, then again for the rest after that
	 * completes. A cold source replays its first item, and skip(1) drops it. An empty source makes
	 * first() fail with NoSuchElementException.
	 */
	public static <T> Observable<T> debounceAfterFirstItem(Observable<T> observable, long timeout,
			TimeUnit timeUnit) {
		Observable<T> firstItem = observable.first();
		Observable<T> otherItems = observable.skip(1).debounce(timeout, timeUnit);
		return Observable.concat(firstItem, otherItems);
	}

	/**
	 * Converts integer to string
	 */
	public static Func1<Integer, String> convertIntegerToString() {
		return new Func1<Integer, String>() {
			@Override
			public String call(Integer integer) {
				return String.valueOf(integer);
			}
		};
	}

	/**
	 * Produces string from CharSequence
	 */
	public static Func1<CharSequence, String> convertCharSequenceToString() {
		return new Func1<CharSequence, String>() {
			@Override
			public String call(CharSequence value) {
				// A null CharSequence maps to null rather than the string "null".
				return value == null ? null : value.toString();
			}
		};
	}

	/**
	 * Checks if element is not null
	 */
	public static <T> Func1<T, Boolean> isNotNull() {
		return new Func1<T, Boolean>() {
			@Override
			public Boolean call(T t) {
				return t != null;
			}
		};
	}

	/**
	 * Checks if element is null
	 */
	public static <T> Func1<T, Boolean> isNull() {
		return new Func1<T, Boolean>() {
			@Override
			public Boolean call(T t) {
				return t == null;
			}
		};
	}

	/**
	 * Checks if subject has given value
	 */
	public static <T, U> Func1<T, Boolean> subjectHasValue(final BehaviorSubject<U> subject, final U value) {
		// The result depends only on the subject's current value at call time, not on the item
		// being filtered.
		return new Func1<T, Boolean>() {
			@Override
			public Boolean call(T t) {
				// State of checked object (T) is not relevant
				return Objects.equal(value, subject.getValue());
			}
		};
	}

	/**
	 * Trims string to empty
	 */
	public static Func1<String, String> trim() {
		return new Func1<String, String>() {
			@Override
			public String call(String s) {
				// Null input becomes an empty string, so the output is never null.
				return Strings.nullToEmpty(s).trim();
			}
		};
	}

	/**
	 * Filter (without any transform)
	 */
	public static <T> Func1<T, Boolean> isNotNullOrEmpty(@Nullable final String string) {
		// The result depends only on the captured string, so it passes either all items or none.
		return new Func1<T, Boolean>() {
			@Override
			public Boolean call(T t) {
				return !Strings.isNullOrEmpty(string);
			}
		};
	}

	public static Func1<String, Boolean> isNullOrEmpty() {
		return new Func1<String, Boolean>() {
			@Override
			public Boolean call(String s) {
				return Strings.isNullOrEmpty(s);
			}
		};
	}

	public static <T> Func1<Object, T> toNull() {
		return new Func1<Object, T>() {
			@Override
			public T call(Object empty) {
				return null;
			}
		};
	}

	public static Func1<Object, Boolean> toTrue() {
		return new Func1<Object, Boolean>() {
			@Override
			public Boolean call(Object empty) {
				return true;
			}
		};
	}

	public static Func1<Object, Boolean> toFalse() {
		return new Func1<Object, Boolean>() {
			@Override
			public Boolean call(Object empty) {
				return false;
			}
		};
	}

	public static Func1<Object, Void> toVoid() {
		return new Func1<Object, Void>() {
			@Override
			public Void call(Object empty) {
				return null;
			}
		};
	}

	/**
	 * Transformer with ignoring response with error
	 */
	public static <T extends BaseResponse> Observable.Transformer<T, T> ignoreError() {
		// Any error is turned into a null item, which is then filtered out, so the stream simply
		// completes. Responses that are not successful are dropped too, so only successful,
		// non-null responses pass.
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> observable) {
				// Ignoring error (returning null)
				return observable
						.onErrorReturn(new Func1<Throwable, T>() {
							@Override
							public T call(Throwable throwable) {
								return null;
							}
						})
						// filtering NPE
						.filter(RxFunctions.<T>isNotNull())
						// failed responses are ignored
						.filter(new Func1<T, Boolean>() {
							@Override
							public Boolean call(T response) {
								return response.isSuccess();
							}
						});
			}
		};
	}

	/**
	 * Checks whether given response is not successful
	 */
	public static Func1<BaseResponse, Boolean> isResponseError() {
		// Null counts as an error, so this never throws on a missing response.
		return new Func1<BaseResponse, Boolean>() {
			@Override
			public Boolean call(BaseResponse response) {
				return response == null || !response.isSuccess();
			}
		};
	}

	/**
	 * Unboxing fails with a NullPointerException on a null item. The same applies to isFalse and
	 * invert.
	 */
	public static Func1<Boolean, Boolean> isTrue() {
		return new Func1<Boolean, Boolean>() {
			@Override
			public Boolean call(Boolean booleanItem) {
				return booleanItem;
			}
		};
	}

	public static Func1<Boolean, Boolean> isFalse() {
		return new Func1<Boolean, Boolean>() {
			@Override
			public Boolean call(Boolean booleanItem) {
				return !booleanItem;
			}
		};
	}

	/**
	 * Maps response with error to null
	 */
	public static <T extends BaseResponse> Func1<T, T> failedToNull() {
		// Null and failed responses both map to null, so a null check downstream covers both.
		return new Func1<T, T>() {
			@Override
			public T call(T response) {
				if (response == null || !response.isSuccess()) {
					return null;
				} else {
					return response;
				}
			}
		};
	}

	public static Func1<Boolean, Boolean> invert() {
		return new Func1<Boolean, Boolean>() {
			@Override
			public Boolean call(Boolean aBoolean) {
				return !aBoolean;
			}
		};
	}


	public static <T, V> Func1<T, V> toValue(final V value) {
		return new Func1<T, V>() {
			@Override
			public V call(T t) {
				return value;
			}
		};
	}


	/**
	 * Runtime exceptions are wrapped in OnErrorFailedException so they are thrown out of the chain
	 * instead of being delivered to onError. Checked exceptions become a single null item followed
	 * by completion.
	 */
	public static <T> Func1<Throwable, Observable<T>> rethrowRuntimeExceptionOrReturnNullObservable() {
		return new Func1<Throwable, Observable<T>>() {
			@Override
			public Observable<T> call(Throwable throwable) {
				if (throwable instanceof RuntimeException) {
					throw new OnErrorFailedException(throwable);
				} else {
					return Observable.just(null);
				}
			}
		};
	}

}
