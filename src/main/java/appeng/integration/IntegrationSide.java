package appeng.integration;

public enum IntegrationSide
{
	CLIENT, SERVER, BOTH
}
