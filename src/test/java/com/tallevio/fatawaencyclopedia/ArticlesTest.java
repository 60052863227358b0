/*
 * Checks the article list and article details screens in Robolectric. `startAndUpdate` loads the
 * service's article records, and a `service.put` made before it adds or replaces one record, so
 * each test starts from known data. The list tests page and filter rows in `LIST`. The details
 * tests open a row through `openArticle` and assert the title, the scholar, the loaded HTML and
 * the text and intent each share button produces.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ArticlesTest extends AppTestCase {

	/**
	 * Container whose children are the article rows, plus a trailing "more" row while further
	 * pages may exist.
	 */
	private static final int LIST = R.id.articlesLinearLayout;
	/**
	 * Share prefix; the shared text appends the article id, so Article 2 yields this string
	 * followed by "2".
	 */
	private static final String LINK = "http://www.fatwa-share.example/share/ArticleDetail.aspx?ID=";

	/**
	 * Clicks the image of 0-based row n, then builds the details screen from the intent the list
	 * started; with the default data `openArticle(1)` opens "Article 2".
	 */
	private static ArticleDetailsScreenActivity openArticle(int n) {
		ArticlesListScreenActivity list = open(ArticlesListScreenActivity.class);
		row(list, LIST, n).findViewById(R.id.bgGroupImageView).performClick();
		return open(ArticleDetailsScreenActivity.class, started(list));
	}

	@Test
	public void listPagesByTwentyInNumOrderUntilAnEmptyPage() {
		// Article 1 is given order value 30, which sorts it after the other 22 articles, so the
		// first page runs from Article 2 to Article 21.
		service.put("Article|1|Article 1|Shaykh Ahmad Al-Qasim|1|<p>x</p>|x|30|01/15/2024 10:20:00.000");
		startAndUpdate();
		ArticlesListScreenActivity list = open(ArticlesListScreenActivity.class);
		// 20 articles per page plus the "more" row gives 21 children.
		assertEquals(21, rows(list, LIST));
		for (int i = 0; i < 20; i++)
			assertEquals("Article " + (i + 2), text(row(list, LIST, i), R.id.nameGroupTextView));
		assertEquals("Shaykh Yusuf Al-Najdi", text(row(list, LIST, 0), R.id.nameChaykhTextView));
		assertNotNull(row(list, LIST, 20).findViewById(R.id.moreImageButton));
		// Kept to check that appending a page leaves the existing rows' layout width unchanged.
		int width = row(list, LIST, 0).getLayoutParams().width;
		more(list, LIST);
		// The second page holds only 3 articles (22, 23, then 1), giving 20 + 3 + 1 = 24 rows; a
		// short page still keeps the "more" row.
		assertEquals(24, rows(list, LIST));
		assertEquals(width, row(list, LIST, 0).getLayoutParams().width);
		assertEquals("Article 22", text(row(list, LIST, 20), R.id.nameGroupTextView));
		assertEquals("Article 1", text(row(list, LIST, 22), R.id.nameGroupTextView));
		assertNotNull(row(list, LIST, 23).findViewById(R.id.moreImageButton));
		// The third page is empty, so the "more" row is dropped and only the 23 articles remain.
		more(list, LIST);
		assertEquals(23, rows(list, LIST));
		assertNull(row(list, LIST, 22).findViewById(R.id.moreImageButton));
	}

	@Test
	public void filterRestartsTheListWithOneScholarsArticles() {
		startAndUpdate();
		ArticlesListScreenActivity list = open(ArticlesListScreenActivity.class);
		more(list, LIST);
		// Picks the second scholar after a page was added; the list restarts from the top with
		// only that scholar's articles.
		filter(list, 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Six matching articles plus the "more" row.
		assertEquals(7, rows(list, LIST));
		for (int i = 0; i < 6; i++) {
			// The expected titles are 2, 6, 10, 14, 18 and 22, each four apart.
			assertEquals("Article " + (2 + 4 * i), text(row(list, LIST, i), R.id.nameGroupTextView));
			assertEquals("Shaykh Yusuf Al-Najdi", text(row(list, LIST, i), R.id.nameChaykhTextView));
		}
		// Picker row 4 lists every scholar again from the first page, so 20 articles plus "more"
		// and Article 1 back at the top.
		filter(list, 4);
		assertEquals(21, rows(list, LIST));
		assertEquals("Article 1", text(row(list, LIST, 0), R.id.nameGroupTextView));
	}

	@Test
	public void articleOpensWithTitleScholarAndContent() {
		startAndUpdate();
		ArticleDetailsScreenActivity article = openArticle(1);
		assertEquals("Article 2", text(article, R.id.articleNameTV));
		assertEquals("Shaykh Yusuf Al-Najdi", text(article, R.id.ShaykhNameTV));
		WebView content = article.findViewById(R.id.articleContentWV);
		// The WebView receives the article's HTML body through `loadDataWithBaseURL`.
		assertEquals("<p>Text of article 2.</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void copyAndWhatsAppCarryTheTitleLinkAndScholar() {
		startAndUpdate();
		ArticleDetailsScreenActivity article = openArticle(1);
		article.findViewById(R.id.copyBtn).performClick();
		String copied = copiedText();
		// Copied text: a title line, the link with id 2, a blank line, then "Sheikh:" followed by
		// two spaces and the scholar.
		assertEquals("Title : Article 2\n" + LINK + "2\n\nSheikh:  Shaykh Yusuf Al-Najdi", copied);
		assertEquals("Copied", toast());
		article.findViewById(R.id.whatsUpBtn).performClick();
		// Without the WhatsApp package only a toast appears; `installApp` then makes the button
		// start an intent.
		assertEquals("WhatsApp not Installed", toast());
		installApp("com.whatsapp", null);
		article.findViewById(R.id.whatsUpBtn).performClick();
		// The started intent carries the package-targeted send in `EXTRA_INTENT`, and its text
		// equals the copied text.
		Intent sent = started(article).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals(copied, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailCarriesTheUnescapedArticleText() {
		// The stored text is HTML-escaped, and the email body must show "A & B" with the entity
		// decoded.
		service.put("Article|2|Article 2|Shaykh Yusuf Al-Najdi|2|<p>A &amp; B</p>|A &amp; B|2|01/15/2024 10:20:00.000");
		startAndUpdate();
		ArticleDetailsScreenActivity article = openArticle(1);
		article.findViewById(R.id.emailBtn).performClick();
		Intent email = started(article).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("Article 2", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is the title, an app line, a "Scholar:" line, a blank line, then the decoded
		// plain text.
		assertEquals("Article 2\nApp: Fatawa Encyclopedia\nScholar: Shaykh Yusuf Al-Najdi\n\nA & B",
				email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void twitterAndFacebookGetTheLinkFromTheirAppOrTheWeb() {
		startAndUpdate();
		ArticleDetailsScreenActivity article = openArticle(1);
		article.findViewById(R.id.twitterUpBtn).performClick();
		// Without the Twitter app the button only shows a toast, while Facebook falls back to its
		// web sharer.
		assertEquals("Twitter not Installed", toast());
		article.findViewById(R.id.facebookBtn).performClick();
		Intent web = started(article);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The title and link text is appended to the sharer URL as is, spaces and newline
		// included, without `Uri.encode`.
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=Title : Article 2\n" + LINK + "2", web.getDataString());
		// Once both apps are installed, Twitter gets an explicit component and Facebook a
		// package-targeted intent.
		installApp("com.twitter.android", "com.twitter.android.Composer");
		installApp("com.facebook.katana", "com.facebook.katana.Share");
		article.findViewById(R.id.twitterUpBtn).performClick();
		Intent tweet = started(article);
		assertEquals("com.twitter.android.Composer", tweet.getComponent().getClassName());
		// The tweet adds a "Scholar /" line and ends with a space-prefixed hashtag line.
		assertEquals("Title : Article 2\nScholar / Shaykh Yusuf Al-Najdi\n" + LINK + "2\n #FatawaEncyclopedia",
				tweet.getStringExtra(Intent.EXTRA_TEXT));
		article.findViewById(R.id.facebookBtn).performClick();
		Intent post = started(article);
		assertEquals("com.facebook.katana", post.getPackage());
		// The Facebook app gets only the title and link lines, without the scholar.
		assertEquals("Title : Article 2\n" + LINK + "2", post.getStringExtra(Intent.EXTRA_TEXT));
	}
}
