/*
 * Where an integration may run: only on the client, or on both sides.
 */
package appeng.integration;

public enum IntegrationSide
{
	CLIENT, BOTH
}
