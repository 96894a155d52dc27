package com.dalvirio.gamesdk.deposit.zhifubao;

/**
 * The Alipay client's answer: resultStatus={..};memo={..};result={..}, each part optional.
 */
public class Result {

	private String resultStatus;
	private String memo;
	private String result;

	public Result(String answer) {
		answer = answer == null ? "" : answer;
		resultStatus = part(answer, "resultStatus");
		memo = part(answer, "memo");
		result = part(answer, "result");
	}

	private static String part(String answer, String key) {
		int start = answer.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		start += key.length() + 2;
		int end = answer.indexOf("};", start);
		if (end < 0) {
			end = answer.lastIndexOf('}');
		}
		return end < start ? "" : answer.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/** The result part; where it is empty, the memo, the client's reason. */
	public String getResult() {
		return result.length() > 0 ? result : memo;
	}
}
