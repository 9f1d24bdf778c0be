// Stand-in for the LayaAir engine (see README): the host's proxy, of which the project calls no member.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
