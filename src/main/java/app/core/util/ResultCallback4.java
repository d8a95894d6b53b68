package app.core.util;

public interface ResultCallback4 {

	void onResult(String result);

	void onFailure();

}
