package ObneTix;

/**
 * Adds nothing to StreamAdapter.
 */
class BaseStreamAdapter extends StreamAdapter
{
}
