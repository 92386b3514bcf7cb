package ObneTix;

/**
 * The provider layer a driver-served table reads from.
 */
interface ProviderContext extends ProviderLayer
{
}
