/*
 * Handles each link tapped in a licenses WebView itself and returns true, so the WebView never
 * loads the URL. A URL containing LICENSE plus a known library keyword opens a bundled text asset
 * through HtmlViewer, a SHOW_ALL URL opens the OSS licenses menu activity, and any other URL goes
 * to an external ACTION_VIEW intent.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.neo.util.TimetableUtils;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import common.HtmlViewer;

import kotlin.text.StringsKt;

public final class LicensesWebViewClient extends WebViewClient
{
	@Override
	public final boolean shouldOverrideUrlLoading (final WebView view, final WebResourceRequest request)
	{
		TimetableUtils.checkParameterNotNull(view, "view");
		TimetableUtils.checkParameterNotNull(request, "request");
		final String url = request.getUrl().toString();
		TimetableUtils.requireNotNullNamed(url, "toString(...)");
		String argument = null;
		// The false flag makes every match case-sensitive.
		final boolean isLicense = StringsKt.contains(url, "LICENSE", false);
		// The first matching keyword wins, and several keywords share the same asset name.
		if (isLicense && StringsKt.contains(url, "biweekly", false))
		{
			argument = "biweekly";
		}
		else if (isLicense && StringsKt.contains(url, "AndroidUtilCode", false))
		{
			argument = "apache-license-2";
		}
		else if (isLicense && StringsKt.contains(url, "material-dialogs", false))
		{
			argument = "apache-license-2";
		}
		else if (isLicense && StringsKt.contains(url, "material-calendarview", false))
		{
			argument = "material-calendarview";
		}
		else if (isLicense && StringsKt.contains(url, "ColorPickerView", false))
		{
			argument = "apache-license-2";
		}
		else if (isLicense && StringsKt.contains(url, "EasyImage", false))
		{
			argument = "apache-license-2";
		}
		else if (isLicense && StringsKt.contains(url, "glide", false))
		{
			argument = "glide";
		}
		else if (isLicense && StringsKt.contains(url, "android-custom-checkbox", false))
		{
			argument = "apache-license-2";
		}
		else if (isLicense && StringsKt.contains(url, "android-advancedrecyclerview", false))
		{
			argument = "apache-license-2";
		}
		else if (isLicense && StringsKt.contains(url, "Minesweeper", false))
		{
			argument = "apache-license-2";
		}

		if (argument != null)
		{
			final Context context = view.getContext();
			TimetableUtils.requireNotNullNamed(context, "getContext(...)");
			// The asset name is the keyword plus .txt, e.g. glide becomes glide.txt.
			HtmlViewer.showAsset(context, argument.concat(".txt"));
		}
		else if (StringsKt.contains(url, "SHOW_ALL", false))
		{
			view.getContext().startActivity(new Intent(view.getContext(), OssLicensesMenuActivity.class));
		}
		else
		{
			// startActivity throws ActivityNotFoundException if no app can handle the URL.
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
		}

		return true;
	}
}
