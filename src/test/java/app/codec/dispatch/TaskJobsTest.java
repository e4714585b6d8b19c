/*
 * Tests Dispatcher jobs on tasks. setProductList stores a product list that refuses changes, and
 * then adds a SignInTask's additionalInfo to a sign-in outcome. With a TokenCall, then passes the
 * call a token or a fallback. onFailure settles a TaskCompletionSource when a token error arrives.
 */
package app.codec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auth.AdditionalInfo;
import auth.AuthException;
import auth.AuthFlowException;
import core.ProductEntry;
import lang.TokenCall;
import session.Credential;
import session.RecaptchaResult;
import session.SignInResult;
import session.SignInTask;
import session.User;

/** Product list, sign-in continuation, token call and token failure. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    private static ArrayList<ProductEntry> products(String... types) {
        ArrayList<ProductEntry> list = new ArrayList<>();
        for (String type : types) {
            list.add(new ProductEntry(type));
        }
        return list;
    }

    @Test
    public void productListBecomesAnUnmodifiableCopy() {
        Dispatcher dispatcher = new Dispatcher();
        ArrayList<ProductEntry> list = products("subs", "play_pass_subs");
        dispatcher.setProductList(list);
        // The stored list has equal contents, and the next line shows that it refuses changes.
        assertEquals(list, dispatcher.target);
        assertThrows(UnsupportedOperationException.class, () -> ((List<?>) dispatcher.target).clear());

        assertThrows(IllegalArgumentException.class, () -> dispatcher.setProductList(products()));
        // An empty list fails, and so does subs mixed with inapp, while subs with play_pass_subs
        // passes.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.setProductList(products("subs", "inapp")));
    }

    @Test
    public void signInOutcomeGetsTheAdditionalInfo() {
        AdditionalInfo info = new AdditionalInfo();
        Dispatcher dispatcher = new Dispatcher(new SignInTask(info), 24);
        User user = new User();
        Credential credential = new Credential();
        // The result is a new SignInResult with the same user and credential, and the info takes
        // the place of the null third part; getResult works at once because the returned task is
        // already complete.
        SignInResult result = (SignInResult) ((Task) dispatcher.then(Tasks.forResult(new SignInResult(user, credential, null)))).getResult();
        assertSame(user, result.user);
        assertSame(credential, result.credential);
        assertSame(info, result.additionalInfo);

        AuthFlowException failure = new AuthFlowException("cancelled");
        assertSame(failure, ((Task) dispatcher.then(Tasks.forException(failure))).getException());
        // The failure keeps its identity, and the info is set on the exception object itself.
        assertSame(info, failure.additionalInfo);

        Task<Object> plain = Tasks.forResult("x");
        // With no info, the same task object comes back.
        assertSame(plain, new Dispatcher(new SignInTask(null), 24).then(plain));
    }

    @Test
    public void tokenCallGetsTheTokenOrFailsOpen() {
        TokenCall call = token -> "called with " + token;
        Dispatcher dispatcher = new Dispatcher(call, 0);
        // Here then returns the call's own result, not a task.
        assertEquals("called with abc", dispatcher.then(Tasks.forResult("abc")));
        // A failed task leads to a call with NO_RECAPTCHA in place of a token, so the call still
        // runs.
        assertEquals("called with NO_RECAPTCHA", dispatcher.then(Tasks.forException(new Exception("down"))));
    }

    @Test
    public void tokenFailureFailsOnlyForAnUnauthorizedDomain() {
        TaskCompletionSource<Object> open = new TaskCompletionSource<>();
        new Dispatcher(open).onFailure(new AuthException("ERROR_INTERNAL", "internal"));
        RecaptchaResult result = (RecaptchaResult) open.getTask().getResult();
        // An internal error still completes the source with a result, and that result's token is
        // null.
        assertNull(result.token);

        TaskCompletionSource<Object> refused = new TaskCompletionSource<>();
        AuthException unauthorized = new AuthException("ERROR_UNAUTHORIZED_DOMAIN", "domain");
        new Dispatcher(refused).onFailure(unauthorized);
        // The unauthorized-domain error instead fails the source with the same exception object.
        assertSame(unauthorized, refused.getTask().getException());
        assertTrue(!refused.getTask().isSuccessful());
    }
}
