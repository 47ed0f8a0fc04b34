/*
 * Builds Retrofit instances that decode XML replies with the non-strict Simple XML converter. Most
 * use an OkHttp client with fixed or caller-given timeouts and a network interceptor that rewrites
 * response headers. The gzip variant is built once and cached in gzipXmlClient. The other methods
 * build a new instance on each call and store it in the shared xmlClient field, so that field
 * holds whichever was built last. Base URLs come from the teldanix.api.url system property when it
 * is set, or a remote or local default otherwise.
 */
package com.mivivan.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitClient {

	private static Retrofit retrofit = null;

	private static Retrofit retrofitGzip = null;

	/**
	 * Cache for the gzip client; it stays null until getGzipXmlClient first runs.
	 */
	public static Retrofit gzipXmlClient = null;


	/**
	 * Each call builds a new OkHttp builder, but that builder is used only on the first call;
	 * later calls return the cached instance unchanged.
	 */
	public static Retrofit getGzipXmlClient()
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout( 15, TimeUnit.SECONDS );
		builder.readTimeout( 15 , TimeUnit.SECONDS );
		// As written, the rebuilt request carries exactly the headers it arrived with.
		builder.addNetworkInterceptor( chain -> {
			Request request  = chain.request();
			// Header builder's here as a reference. Add as needed
			Headers.Builder headerBuilder= request.headers().newBuilder();

			//Inject headers
			request = request.newBuilder().headers( headerBuilder.build() ).build();

			Response response = chain.proceed( request );
			// A network interceptor edits the response before OkHttp's own response handling and
			// the converter see it. Here it labels the body as gzip-encoded XML whatever the
			// server sent.
			response = response.newBuilder()
			         .header("Content-Encoding", "gzip")
					.header( "Content-Type", "application/xml" )
					.header( "Accept-Encoding", "identity" )
			         .build();
			return  response;
		} );

		// Only initialize your Retrofit once
		if ( gzipXmlClient == null)
		{
			// Retrofit rejects a base URL that does not end in a slash, so any value given through
			// the property must keep one.
			gzipXmlClient = new Retrofit.Builder()
					.baseUrl( System.getProperty( "teldanix.api.url", "https://www.api-host.example/esports2/" ) )
					.client( builder.build() )
					.addConverterFactory( SimpleXmlConverterFactory.createNonStrict() )
					.build();
		}


		return gzipXmlClient;
	}

	/**
	 * Shared by all four non-gzip builders, each of which overwrites it.
	 */
	public static Retrofit xmlClient = null;

	public static Retrofit getXmlClient()
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout( 15, TimeUnit.SECONDS );
		builder.readTimeout( 15 , TimeUnit.SECONDS );
		builder.addNetworkInterceptor( chain -> {
			Request request  = chain.request();
			// Header builder's here as a reference. Add as needed
			Headers.Builder headerBuilder= request.headers().newBuilder();

			//Inject headers
			request = request.newBuilder().headers( headerBuilder.build() ).build();

			Response response = chain.proceed( request );
			response = response.newBuilder()
					.header( "Content-Type", "application/xml" )
					.build();
			return  response;
		} );

		// No null check here, unlike the gzip client: every call yields a fresh instance with new
		// 15-second timeouts.
		xmlClient = new Retrofit.Builder()
				.baseUrl( System.getProperty( "teldanix.api.url", "https://www.api-host.example/esports2/" ) )
				.client( builder.build() )
				.addConverterFactory( SimpleXmlConverterFactory.createNonStrict() )
				.build();

		return xmlClient;
	}

	public static Retrofit getXmlNoUrlClient(int imageRequestConnectionTimeout)
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// The argument sets both the connect and read timeouts in seconds; in OkHttp a value of
		// zero means no timeout.
		builder.connectTimeout( imageRequestConnectionTimeout, TimeUnit.SECONDS );
		builder.readTimeout( imageRequestConnectionTimeout , TimeUnit.SECONDS );


		builder.addNetworkInterceptor( chain -> {
			Request request  = chain.request();
			// Header builder's here as a reference. Add as needed
			Headers.Builder headerBuilder= request.headers().newBuilder();

			//Inject headers
			request = request.newBuilder().headers( headerBuilder.build() ).build();

			Response response = chain.proceed( request );
			response = response.newBuilder()
					.header( "Content-Type", "application/xml" )
					.build();
			return  response;
		} );




		// The fixed host only satisfies Retrofit's need for a base URL.
		xmlClient = new Retrofit.Builder()
				.baseUrl( "http://google.com/" )
				.client( builder.build() )
				.addConverterFactory( SimpleXmlConverterFactory.createNonStrict() )
				.build();

		return xmlClient;




	}


	public static Retrofit getXmlLocalClient()
	{
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout( 15, TimeUnit.SECONDS );
		builder.readTimeout( 15 , TimeUnit.SECONDS );

		builder.addNetworkInterceptor( chain -> {
			Request request  = chain.request();
			// Header builder's here as a reference. Add as needed
			Headers.Builder headerBuilder= request.headers().newBuilder();

			//Inject headers
			request = request.newBuilder().headers( headerBuilder.build() ).build();

			Response response = chain.proceed( request );
			response = response.newBuilder()
					.header( "Content-Type", "application/xml" )
					.build();
			return  response;
		} );


		// The default points at a private-network address, and the same property as the other
		// clients can override it.
		xmlClient = new Retrofit.Builder()
				.baseUrl( System.getProperty( "teldanix.api.url", "http://172.17.1.120:8080/" ) )
				.client( builder.build() )
				.addConverterFactory( SimpleXmlConverterFactory.createNonStrict() )
				.build();



		return xmlClient;

	}

	// Builds a client with a placeholder base URL
	public static Retrofit getStaticData()
	{
		// The base URL here is a placeholder, so calls need full URLs, for example through @Url.
		xmlClient = new Retrofit.Builder()
				.baseUrl( "http://google.com/" )
				.addConverterFactory( SimpleXmlConverterFactory.createNonStrict() )
				.build();

		// No custom OkHttp client is set, so neither the 15-second timeouts nor the header rewrite
		// apply. Like the other builders, this one replaces whatever xmlClient held before.
		return xmlClient;
	}

}
