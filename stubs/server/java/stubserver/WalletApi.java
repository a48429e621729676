package stubserver;

/**
 * Bank cards, trade records, balances and withdrawals (/teacher/bankcard/*, /teacher/traderecord/*).
 */
public class WalletApi {

    WalletApi(final StubServer server) {
    }
}
