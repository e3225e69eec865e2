package zallevio.cultivation;

/**
 * The dedicated server's proxy: nothing to set up beyond what ZallevioCultivation does on both sides.
 */
public class CommonProxy {
    public void preInit() {}
}
