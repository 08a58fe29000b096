/*
 * Receives page HTML from the WebView, pulls an authorization code out of it, exchanges that code,
 * and hands the resulting key=value pairs to the AuthorizeListener. If the page reports an error,
 * the listener gets onError and the page is closed.
 */
package cn.sharesdk.twitter;

import android.os.Bundle;

import cn.sharesdk.framework.AuthorizeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 用于从WebView上获取认证信息的类 */
public class JavaScriptInterface
{
	private TwitterPage page;
	private AuthorizeListener listener;
	
	public JavaScriptInterface(TwitterPage page, AuthorizeListener listener)
	{
		this.page = page;
		this.listener = listener;
	}
	
	@SuppressWarnings("unused")
	public void getHTML(String html)
	{
		if (page.hasError())
		{
			if(listener != null)
			{
				listener.onError( new Throwable("error receive"));
			}
			page.dismiss();
		}
		else // 正确地获得了code
		{
			// The pattern needs seven digits directly followed by "</". For "<b>1234567</b>" the
			// match is "1234567</", and the substring drops its last two characters to leave
			// "1234567".
			Pattern p = Pattern.compile("[0-9]{7}</");
			Matcher m = p.matcher(html);
			if(m.find())
			{
				page.dismiss();
				String code = m.group(0);
				code = code.substring(0, code.length() - 2);
				if (code != null && code.length() > 0)
				{
					String response = CodeExchanger.getInstance().exchange(code);
					if (response != null && response.length() > 0)
					{
						// The response is read as "&"-separated "key=value" pairs: "a=1&b=2" gives
						// a=1 and b=2, while a piece like "c=" splits to one part and is skipped.
						String[] params = response.split("&");
						Bundle result = new Bundle();
						for (String param : params)
						{
							if (param != null)
							{
								String[] pair = param.split("=");
								if (pair.length >= 2)
								{
									result.putString(pair[0], pair[1]);
								}
							}
						}
						if(result != null && result.size() > 0)
						{
							if(this.listener != null)
							{
								this.listener.onComplete(result);
							}
						}
						else
						{
							if(this.listener != null)
							{
								this.listener.onError(new Throwable());
							}
						}
					}
					else
					{
						if(this.listener != null)
						{
							this.listener.onError(new Throwable());
						}
					}
				}
				else
				{
					if(this.listener != null)
					{
						this.listener.onError(new Throwable());
					}
				}
			}
		}
	}
}
