import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.Set;

/**
 * Build step: runs the served Jetifier (jetifier-processor, with its default config) on a library that
 * names the pre-AndroidX support library, rewriting it to androidx as the Android Gradle plugin does
 * (Maven has no Jetifier). Its arguments: the library's jar or AAR, then where the rewritten one goes.
 */
public class Jetify {
    /**
     * args[0] is the library to read and args[1] is where the rewritten library goes. With fewer
     * than two arguments, ArrayIndexOutOfBoundsException is thrown before anything is transformed.
     */
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
