/*
 * Fetches the fantasy games XML asynchronously through Retrofit and passes the parsed next games
 * to a FantasyDownloadCallback. The request path joins the base URL given at construction, a
 * constant path segment and a fixed file name. A successful response reports "OK" with the games.
 * A non-2xx status or a transport failure reports "NOK" with null.
 */
package com.qualania.network;

import com.qualania.network.fantasygame.FantasyGamesXml;
import com.qualania.util.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadFantasyGames {

    private FantasyDownloadCallback downloadCallback;
    private String mainUrl;

    public DownloadFantasyGames(FantasyDownloadCallback downloadCallback, String mainUrl) {

        this.downloadCallback = downloadCallback;
        this.mainUrl = mainUrl;
    }

    public void downloadFantasyGames() {

        RetrofitUtil.getFantasyGamesService().getFantasyGamesXml(mainUrl + Constants.fantasyUrl + "4.xml")
                .enqueue(new Callback<FantasyGamesXml>() {
                    @Override
                    public void onResponse(Call<FantasyGamesXml> call, Response<FantasyGamesXml> response) {
                        if (response.isSuccessful()) {

                            handleResponse(response);
                        } else {

                            // Non-2xx responses report "NOK" without reading the body.
                            downloadCallback.onDownloadCompleted("NOK", null);
                        }
                    }

                    @Override
                    public void onFailure(Call<FantasyGamesXml> call, Throwable t) {

                        t.printStackTrace();

                        downloadCallback.onDownloadCompleted("NOK", null);
                    }
                });
    }

    /**
     * This runs only after isSuccessful, and the body's next games reach the callback unchanged.
     */
    private void handleResponse(Response<FantasyGamesXml> response) {
        if (response != null) {

            downloadCallback.onDownloadCompleted("OK", response.body().getFantasyGames());
        }
    }
}
