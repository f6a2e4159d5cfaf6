package starts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bralerix.plugin.manager.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import appcontext.AppContextHolder;
import theme3.ThemeManager;

/**
 * The starts as the manifest joins them. Each writes what it shows under target/starts/; the README's start command
 * runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartsTest {
    private static final File OUT = new File("target/starts");

    @Test
    public void theApplicationStartsItsWork() throws IOException {
        App app = (App) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        assertSame(app, AppContextHolder.getInstance().getContext());
        assertNotNull(ThemeManager.SingletonHolder.INSTANCE.currentTheme);
        write("application", List.of("App " + app.getPackageName(),
                "keyboard theme " + ThemeManager.SingletonHolder.INSTANCE.currentTheme.getName()));
    }

    private static void write(String name, List<String> lines) throws IOException {
        OUT.mkdirs();
        Files.write(new File(OUT, name + ".txt").toPath(), lines, StandardCharsets.UTF_8);
    }
}
